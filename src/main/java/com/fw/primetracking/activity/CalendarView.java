package com.fw.primetracking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fw.calendar.KCalendar;
import com.fw.primetracking.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date, optionally capped by the "limit" extra.
 */
public class CalendarView extends Activity implements View.OnClickListener {
	String selectedDate = null;
	KCalendar calendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
		// limit is a number of days counted from today. A missing value or 0 means no cap. For
		// example, limit 7 on the 10th allows dates up to the 17th.
		int maxDay = getIntent().getIntExtra("limit", 0);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, maxDay);
		Date maxDate = cal.getTime();

		calendar = (KCalendar) findViewById(R.id.calendar);
		if (maxDay != 0) {
			calendar.setMaxDay(maxDate);
		}
		final TextView calendarMonth = (TextView) findViewById(R.id.tv_calendar_month);
		calendarMonth.setText("" + calendar.getCalendarYear() + "/" + calendar.getCalendarMonth());

		if (selectedDate != null) {
			// selectedDate must start with "year/month", split on "/".
			int year = Integer.parseInt(selectedDate.split("/")[0]);
			int month = Integer.parseInt(selectedDate.split("/")[1]);
			calendarMonth.setText("" + year + "/" + month);
			calendar.showMonth(year, month);
			calendar.markDate(selectedDate, R.drawable.calendar_date_focused);
		}

		calendar.setOnCalendarClickListener(new CalendarDateSelectListener(this));
		calendar.setOnCalendarDateChangedListener(new CalendarMonthChangeListener(this, calendarMonth));

		ImageButton lastMonthBtn = (ImageButton) findViewById(R.id.btn_last_month);
		lastMonthBtn.setOnClickListener(new CalendarPrevClickListener(this));
		ImageButton nextMonthBtn = (ImageButton) findViewById(R.id.btn_next_month);
		nextMonthBtn.setOnClickListener(new CalendarNextClickListener(this));
		TextView nowBtn = (TextView) findViewById(R.id.tv_calendar_now);
		nowBtn.setOnClickListener(new CalendarTodayClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity only on ACTION_DOWN, so the key is consumed once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
