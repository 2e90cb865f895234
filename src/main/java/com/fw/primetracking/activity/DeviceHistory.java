package com.fw.primetracking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;
import com.fw.primetracking.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user choose a time range (today, yesterday or custom) and queries device history for
 * it.
 */
public class DeviceHistory extends Activity implements View.OnClickListener, WebServiceRequest.ResponseListener {
	private Button historyButton;
	EditText startDateEdit, startTimeEdit, endDateEdit, endTimeEdit;
	Date startDateTime;
	Date endDateTime;
	private RadioButton todayRadio;
	private RadioButton yesterdayRadio;
	private RadioButton customRadio;
	Calendar startCalendar = Calendar.getInstance();
	Calendar endCalendar = Calendar.getInstance();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	/**
	 * Times are shown as HH:mm, so seconds are hidden; 23:59:59 shows as 23:59.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.devicehistory);
		findViewById(R.id.button_back).setOnClickListener(new DeviceHistoryFinishListener(this));
		todayRadio = (RadioButton) findViewById(R.id.radioButton_today);
		yesterdayRadio = (RadioButton) findViewById(R.id.radioButton_yesterday);
		customRadio = (RadioButton) findViewById(R.id.radioButton_customer);
		todayRadio.setOnClickListener(this);
		yesterdayRadio.setOnClickListener(this);
		customRadio.setOnClickListener(this);
		historyButton = (Button) findViewById(R.id.mychildhistory_button);
		historyButton.setOnClickListener(new DeviceHistoryQueryListener(this));
		startDateEdit = (EditText) findViewById(R.id.mychildhistory_editText_startdate);
		startTimeEdit = (EditText) findViewById(R.id.mychildhistory_editText_starttime);
		endDateEdit = (EditText) findViewById(R.id.mychildhistory_editText_enddate);
		endTimeEdit = (EditText) findViewById(R.id.mychildhistory_editText_endtime);
		// These fields take no focus and show no keyboard, so their text comes only from the click
		// listeners below.
		startDateEdit.setCursorVisible(false);
		startDateEdit.setFocusable(false);
		startDateEdit.setFocusableInTouchMode(false);
		startTimeEdit.setCursorVisible(false);
		startTimeEdit.setFocusable(false);
		startTimeEdit.setFocusableInTouchMode(false);
		endDateEdit.setCursorVisible(false);
		endDateEdit.setFocusable(false);
		endDateEdit.setFocusableInTouchMode(false);
		endTimeEdit.setCursorVisible(false);
		endTimeEdit.setFocusable(false);
		endTimeEdit.setFocusableInTouchMode(false);
		startDateEdit.setOnClickListener(new DeviceHistoryStartDateListener(this));
		startTimeEdit.setOnClickListener(new DeviceHistoryStartTimeListener(this));
		endDateEdit.setOnClickListener(new DeviceHistoryEndDateListener(this));
		endTimeEdit.setOnClickListener(new DeviceHistoryEndTimeListener(this));
		// The activity opens with today's range selected.
		onClick(todayRadio);
	}

	@Override
	public void onClick(View v) {

		if (v == todayRadio) {
			todayRadio.setChecked(true);
			yesterdayRadio.setChecked(false);
			customRadio.setChecked(false);
			startDateEdit.setEnabled(false);
			startTimeEdit.setEnabled(false);
			endDateEdit.setEnabled(false);
			endTimeEdit.setEnabled(false);
			// Today runs from midnight to the current minute with seconds forced to 59.
			// Milliseconds are kept. At 14:37:12 this gives 00:00:00 to 14:37:59.
			startDateTime = new Date();
			startDateTime.setHours(0);
			startDateTime.setMinutes(0);
			startDateTime.setSeconds(0);
			endDateTime = new Date();
			endDateTime.setSeconds(59);
			startDateEdit.setText(dateFormat.format(startDateTime));
			startTimeEdit.setText(timeFormat.format(startDateTime));
			endDateEdit.setText(dateFormat.format(endDateTime));
			endTimeEdit.setText(timeFormat.format(endDateTime));
			startCalendar.setTime(startDateTime);
			endCalendar.setTime(endDateTime);
		} else if (v == yesterdayRadio) {

			todayRadio.setChecked(false);
			yesterdayRadio.setChecked(true);
			customRadio.setChecked(false);
			startDateEdit.setEnabled(false);
			startTimeEdit.setEnabled(false);
			endDateEdit.setEnabled(false);
			endTimeEdit.setEnabled(false);
			// Build today's 00:00:00 and 23:59:59, then move both back one day through Calendar.
			// Month and year rollovers are then handled, so on March 1 the range falls on the last
			// day of February.
			startDateTime = new Date();
			startDateTime.setHours(0);
			startDateTime.setMinutes(0);
			startDateTime.setSeconds(0);
			endDateTime = new Date();
			endDateTime.setHours(23);
			endDateTime.setMinutes(59);
			endDateTime.setSeconds(59);
			startCalendar.setTime(startDateTime);
			startCalendar.add(Calendar.DAY_OF_YEAR, -1);
			endCalendar.setTime(endDateTime);
			endCalendar.add(Calendar.DAY_OF_YEAR, -1);
			startDateTime = startCalendar.getTime();
			endDateTime = endCalendar.getTime();
			startDateEdit.setText(dateFormat.format(startDateTime));
			startTimeEdit.setText(timeFormat.format(startDateTime));
			endDateEdit.setText(dateFormat.format(endDateTime));
			endTimeEdit.setText(timeFormat.format(endDateTime));
		} else if (v == customRadio) {

			todayRadio.setChecked(false);
			yesterdayRadio.setChecked(false);
			customRadio.setChecked(true);
			// Custom keeps the previously shown range and only unlocks the fields for editing.
			startDateEdit.setEnabled(true);
			startTimeEdit.setEnabled(true);
			endDateEdit.setEnabled(true);
			endTimeEdit.setEnabled(true);
		}
	}

	@Override
	public void onResponse(String url, int type, String result) {
		try {
			JSONObject json = new JSONObject(result);
			int count = 0;
			int state = json.getInt("state");
			if (state == 0) {
				// Devices are counted only when state is 0. Any other state, or an empty array,
				// shows no_result.
				count = json.getJSONArray("devices").length();
			}
			if (count == 0) {
				Toast.makeText(this, R.string.no_result, 3000).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, DeviceHistoryView.class);
				// The raw reply reaches DeviceHistoryView through a static field, so it must be
				// set before startActivity.
				AppSettings.historyResponse = result;
				startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
