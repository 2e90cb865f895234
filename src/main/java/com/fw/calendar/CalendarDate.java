/*
 * Holds a calendar day as public year, month and day fields plus a separate weekday index. It
 * renders the day either as an unpadded slash string or as a localized date followed by a weekday
 * label taken from the app resources. The three-argument constructor folds out-of-range months
 * into the neighboring year. week is never computed here: it stays 0 until setWeek or a direct
 * assignment changes it.
 */
package com.fw.calendar;

import com.fw.gps.util.Application;
import com.fw.gps.util.DateUtil;
import com.fw.primetracking.R;

import java.io.Serializable;

public class CalendarDate implements Serializable {
	private static final long serialVersionUID = 1L;
	public int year;
	public int month;
	public int day;
	public int week;

	/**
	 * Any month above 12 becomes January of year+1, and any month below 1 becomes December of
	 * year-1. day is stored as given.
	 */
	public CalendarDate(int year, int month, int day) {
		if(month > 12) {
			month = 1;
			year++;
		}
		else if(month < 1)
		{
			month = 12;
			year--;
		}
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public CalendarDate() {
		this.year = CalendarUtil.getYear();
		this.month = CalendarUtil.getMonth();
		this.day = CalendarUtil.getDay();
	}

	/**
	 * Copies year and month into a new object with the given day. week is not carried over, so the
	 * copy starts at 0.
	 */
	public static CalendarDate modifyDayForObject(CalendarDate date, int day) {
		return new CalendarDate(date.year, date.month, day);
	}

	/**
	 * The parts are not padded: year 12, month 3, day 5 gives 12/3/5. DateUtil.toDateString pads
	 * month and day instead.
	 */
	public String toString() {
		return year + "/" + month + "/" + day;
	}

	/**
	 * A week of 0 is Sunday and 6 is Saturday. Any value outside 0–6 leaves the label empty, so
	 * the result ends with a trailing space.
	 */
	public String GetStr() {
		String weekStr = "";
		switch (week) {
		case 0:
			weekStr = Application.getInstance().getContext().getResources()
					.getString(R.string.Sun);
			break;
		case 1:
			weekStr = Application.getInstance().getContext().getResources()
					.getString(R.string.Mon);
			break;
		case 2:
			weekStr = Application.getInstance().getContext().getResources()
					.getString(R.string.Tue);
			break;
		case 3:
			weekStr = Application.getInstance().getContext().getResources()
					.getString(R.string.Wed);
			break;
		case 4:
			weekStr = Application.getInstance().getContext().getResources()
					.getString(R.string.Thr);
			break;
		case 5:
			weekStr = Application.getInstance().getContext().getResources()
					.getString(R.string.Fri);
			break;
		case 6:
			weekStr = Application.getInstance().getContext().getResources()
					.getString(R.string.Sat);
			break;
		}
		return DateUtil.formatDate(year, month, day) + " " + weekStr;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}
}
