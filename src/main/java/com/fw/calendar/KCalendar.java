package com.fw.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fw.gps.util.DateUtil;
import com.fw.primetracking.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Month grid: a week-day header over 6 rows of 7 days (Sunday first); days of the neighbouring months greyed. */
public class KCalendar extends LinearLayout {
	public interface OnDateClickListener {
		void onDateClick(int row, int col, String date);
	}

	public interface OnMonthChangeListener {
		void onMonthChange(int year, int month);
	}

	OnDateClickListener onCalendarClickListener;
	private OnMonthChangeListener onMonthChangeListener;
	/**
	 * The date string of each cell, as written by DateUtil.toDateString. It is rewritten on every
	 * fill.
	 */
	String[][] cellDates = new String[6][7];
	private final TextView[][] cells = new TextView[6][7];
	/**
	 * Backgrounds are keyed by date string. They are kept across months and applied when that date
	 * is on screen.
	 */
	private final Map<String, Integer> backgrounds = new HashMap<String, Integer>();
	private String maxDay;
	private int calendarYear;
	private int calendarMonth;

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout header = new LinearLayout(context);
		// Sunday comes first, matching the column order that fill produces.
		for (int name : new int[] { R.string.Sun, R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thr, R.string.Fri, R.string.Sat }) {
			TextView text = new TextView(context);
			text.setText(name);
			text.setGravity(Gravity.CENTER);
			// Width 0 with weight 1 gives seven equal columns, the same as the day cells.
			header.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(header);
		// DayClickListener finds a cell's row and column from its parent and grandparent: the grid holds only the rows
		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(VERTICAL);
		for (int row = 0; row < 6; row++) {
			LinearLayout week = new LinearLayout(context);
			for (int col = 0; col < 7; col++) {
				cells[row][col] = new TextView(context);
				cells[row][col].setGravity(Gravity.CENTER);
				week.addView(cells[row][col], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			grid.addView(week);
		}
		addView(grid);
		// This runs before any listener can be set, so the first month change is never reported.
		showToday();
	}

	public void setOnCalendarClickListener(OnDateClickListener listener) {
		onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnMonthChangeListener listener) {
		onMonthChangeListener = listener;
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	/**
	 * month is 1-12. The grid is filled before the listener runs, so the listener sees the new
	 * month.
	 */
	public void showMonth(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		fill();
		if (onMonthChangeListener != null)
			onMonthChangeListener.onMonthChange(year, month);
	}

	public void showPreviousMonth() {
		// calendarMonth - 1 is 0 in January, and + 1 is 13 in December. The year and month passed
		// on are read back from CalendarDate.
		CalendarDate date = new CalendarDate(calendarYear, calendarMonth - 1, 1);
		showMonth(date.year, date.month);
	}

	public void showNextMonth() {
		CalendarDate date = new CalendarDate(calendarYear, calendarMonth + 1, 1);
		showMonth(date.year, date.month);
	}

	public void showToday() {
		CalendarDate today = new CalendarDate();
		showMonth(today.year, today.month);
	}

	public void markDate(String date, int drawableRes) {
		setDateBackground(date, drawableRes);
	}

	/**
	 * Each call redraws all 42 cells. A later call for the same date replaces its drawable.
	 */
	public void setDateBackground(String date, int drawableRes) {
		backgrounds.put(date, drawableRes);
		fill();
	}

	public void removeAllBackgrounds() {
		backgrounds.clear();
		fill();
	}

	/** Days after this one are not selectable. */
	public void setMaxDay(Date date) {
		// fill compares cell strings to this by string order, which follows date order only while
		// toDateString writes this same zero-padded pattern.
		maxDay = new SimpleDateFormat("yyyy/MM/dd").format(date);
		fill();
	}

	private void fill() {
		Calendar day = Calendar.getInstance();
		// Calendar months are zero-based. Only the date is set; the time of day stays as now.
		day.set(calendarYear, calendarMonth - 1, 1);
		// Steps back to the Sunday on or before the 1st. SUNDAY is 1, so a month starting on
		// Wednesday (4) goes back 3 days.
		day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		// 42 cells always reach the month's last day: at most 6 leading days plus 31.
		for (int row = 0; row < 6; row++) {
			for (int col = 0; col < 7; col++) {
				String date = DateUtil.toDateString(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
				boolean selectable = maxDay == null || date.compareTo(maxDay) <= 0;
				TextView cell = cells[row][col];
				cellDates[row][col] = date;
				cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				// Black only for selectable days of the shown month. Days of neighbouring months
				// and days after maxDay are grey.
				cell.setTextColor(selectable && day.get(Calendar.MONTH) == calendarMonth - 1 ? Color.BLACK : Color.LTGRAY);
				// Days after maxDay get no listener. Grey days of neighbouring months stay
				// clickable if they are not after maxDay.
				cell.setOnClickListener(selectable ? new DayClickListener(this) : null);
				Integer background = backgrounds.get(date);
				// 0 clears a background left over from the previous month on this reused cell.
				cell.setBackgroundResource(background == null ? 0 : background);
				day.add(Calendar.DATE, 1);
			}
		}
	}
}
