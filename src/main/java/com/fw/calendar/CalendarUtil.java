package com.fw.calendar;

import java.util.Calendar;

/** Today's date: year, month (1-12) and day of month. */
class CalendarUtil {
	static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * Calendar.MONTH is zero-based, so +1 gives 1 for January.
	 */
	static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	static int getDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
}
