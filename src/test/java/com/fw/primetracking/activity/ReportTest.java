package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fw.gps.util.DateUtil;
import com.fw.primetracking.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ReportTest extends ServiceTestBase {

	static Report report(Intent intent) {
		// setClass keeps the intent's extras, such as DeviceID.
		return Robolectric.buildActivity(Report.class, intent.setClass(RuntimeEnvironment.getApplication(), Report.class)).setup().get();
	}

	/** Opens CalendarView from a date button the way Report does. */
	static CalendarView calendar(Report report, int button) {
		report.findViewById(button).performClick();
		return Robolectric.buildActivity(CalendarView.class, shadowOf(report).getNextStartedActivity()).setup().get();
	}

	/** The cell of the given day of the shown month (the first cell with that number, for days up to 22). */
	static View day(CalendarView view, int day) {
		// Child 1 of the calendar is the day grid, with seven cells per row. Leading cells can
		// repeat late days of the previous month, which is why callers keep to small days.
		ViewGroup grid = (ViewGroup) view.calendar.getChildAt(1);
		for (int row = 0; row < grid.getChildCount(); row++)
			for (int col = 0; col < 7; col++) {
				TextView cell = (TextView) ((ViewGroup) grid.getChildAt(row)).getChildAt(col);
				if (cell.getText().toString().equals("" + day))
					return cell;
			}
		// Callers click the result directly, so a missing day throws NullPointerException.
		return null;
	}

	/** Picks a day of 2026/12 in the calendar opened from the button and hands it back to Report. */
	static void pick(Report report, int button, int dayOfMonth) {
		CalendarView view = calendar(report, button);
		// Months are compared as year*12+month. For example, 2027/1 gives 24325, above 2026/12's
		// 24324, so the calendar steps back one month.
		while (view.calendar.getCalendarYear() * 12 + view.calendar.getCalendarMonth() > 2026 * 12 + 12)
			view.findViewById(R.id.btn_last_month).performClick();
		day(view, dayOfMonth).performClick();
		assertTrue(view.isFinishing());
		// The separately built activities do not exchange results, so the result is handed to
		// Report by hand.
		shadowOf(report).receiveResult(view.getIntent(), Activity.RESULT_OK, shadowOf(view).getResultIntent());
	}

	/** Logs in, picks 2026/12/01..02 in the given tab, searches, and returns the report rows ReportView shows. */
	View[] search(int tab) {
		login("demo", "123456");
		Report report = report(new Intent());
		report.findViewById(tab).performClick();
		pick(report, R.id.btn_start, 1);
		pick(report, R.id.btn_end, 2);
		assertEquals("2026/12/01", ((TextView) report.findViewById(R.id.btn_start)).getText().toString());
		report.findViewById(R.id.btn_search).performClick();
		// Report starts ReportView only when the service reply has data.
		waitFor(() -> shadowOf(report).peekNextStartedActivity() != null);
		ReportView view = Robolectric.buildActivity(ReportView.class, shadowOf(report).getNextStartedActivity()).setup().get();
		ListView list = view.findViewById(R.id.listView);
		View[] rows = new View[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = list.getAdapter().getView(i, null, list);
		return rows;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void mileageRowsForPickedDays() {
		View[] rows = search(R.id.rl_mileage_count);
		assertEquals(1, rows.length);
		assertEquals("Van 101", text(rows[0], R.id.tv_name));
		assertTrue(text(rows[0], R.id.tv_mileage).matches("\\d+\\.\\d km"));
		// Four fields are joined with spaces so one assertion shows them all.
		assertEquals("36 2 1 2026/12/01", text(rows[0], R.id.tv_warn_count) + " " + text(rows[0], R.id.tv_stop_count) + " "
				+ text(rows[0], R.id.tv_speed_limit_count) + " " + text(rows[0], R.id.tv_time));
	}

	@Test
	public void parkingRowsForPickedDays() {
		View[] rows = search(R.id.rl_parking);
		assertEquals(2, rows.length);
		assertEquals("2026/12/01 09:00:00", text(rows[0], R.id.tv_startTime));
		assertEquals("2026/12/01 11:00:00", text(rows[0], R.id.tv_endTime));
		// Parking from 09:00 to 11:00 shows as 2h0min.
		assertEquals("2h0min", text(rows[0], R.id.tv_parkingTime));
		assertEquals("4h0min", text(rows[1], R.id.tv_parkingTime));
		assertEquals("Near 51.51360, -0.13650", text(rows[0], R.id.tv_address));
	}

	@Test
	public void searchRefusalsAndEmptyResults() {
		login("demo", "123456");
		Report report = report(new Intent());
		// Before any pick the range defaults to two days ago, which has no data.
		report.findViewById(R.id.btn_search).performClick(); // default range: two days ago, no data
		waitFor(() -> toast() != null);
		assertEquals(text(R.string.no_result), toast());
		pick(report, R.id.btn_start, 2);
		pick(report, R.id.btn_end, 1);
		report.findViewById(R.id.btn_search).performClick();
		// A start after the end is refused locally, and no ReportView is started.
		assertEquals(text(R.string.select_right_time), toast());
		assertNull(shadowOf(report).getNextStartedActivity());
		Report other = report(new Intent().putExtra("DeviceID", 999)); // not the user's device: the service refuses
		other.findViewById(R.id.btn_search).performClick();
		waitFor(() -> text(R.string.getdataerror).equals(toast()));
	}

	@Test
	public void calendarPagesMonthsAndCapsTheLastDay() {
		CalendarView view = calendar(report(new Intent()), R.id.btn_start);
		TextView title = view.findViewById(R.id.tv_calendar_month);
		Calendar month = Calendar.getInstance();
		// The expected month comes from the current clock, because the calendar opens on today's
		// month.
		month.add(Calendar.MONTH, 1);
		view.findViewById(R.id.btn_next_month).performClick();
		assertEquals(month.get(Calendar.YEAR) + "/" + (month.get(Calendar.MONTH) + 1), title.getText().toString());
		// Day 1 of next month lies after the two-days-ago cap, so the pick is ignored and the view
		// stays open.
		day(view, 1).performClick(); // after the cap (two days ago)
		assertFalse(view.isFinishing());
		view.findViewById(R.id.tv_calendar_now).performClick();
		view.findViewById(R.id.btn_last_month).performClick();
		// "now" returns to this month and one step back reaches last month, two months before the
		// value of month.
		month.add(Calendar.MONTH, -2);
		assertEquals(month.get(Calendar.YEAR) + "/" + (month.get(Calendar.MONTH) + 1), title.getText().toString());
		day(view, 1).performClick();
		assertEquals(DateUtil.toDateString(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, 1), shadowOf(view).getResultIntent().getStringExtra("Date"));
	}

	@Test
	public void webShowsThePageAndGoesBack() {
		Web web = Robolectric.buildActivity(Web.class, new Intent(RuntimeEnvironment.getApplication(), Web.class)
				.putExtra("title", "Help").putExtra("url", service.url())).setup().get();
		assertEquals("Help", ((TextView) web.findViewById(R.id.textView_Title)).getText().toString());
		assertEquals(service.url(), shadowOf(web.webView).getLastLoadedUrl());
		web.findViewById(R.id.button_back).performClick();
		assertTrue(web.isFinishing());
	}
}
