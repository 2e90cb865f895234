/*
 * Lets the user pick a date range and a report type, mileage or parking, and then queries the
 * server for that report. The two tabs set `parkingMode`, and `CalendarView` results replace the
 * start and end dates. Search checks the range with `DateUtil.isDateBefore` and sends either
 * `GetReport` or `GetStopReport`, tagged `modeMileage` or `modeStop`. `onResponse` uses that tag
 * to pick a branch and opens `ReportView` with the raw response when the report list is non-empty.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.DateUtil;
import com.fw.gps.util.WebServiceRequest;
import com.fw.gps.util.WebServiceRequest.ResponseListener;
import com.fw.primetracking.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report extends Activity implements OnClickListener, ResponseListener {

	private Button startButton;
	private Button endButton;
	private View mileageCountBar;
	private View parkingBar;
	private TextView mileageCountText;
	private TextView parkingText;
	/**
	 * False by default, so a search without touching the tabs requests the mileage report.
	 */
	private boolean parkingMode;
	private int deviceId;
	private String startDate;
	private String endDate;
	
	/**
	 * Request tags passed to `WebServiceRequest` and echoed back as `tag` in `onResponse`.
	 */
	private final int modeMileage = 0;
	private final int modeStop = 1;
	
	/**
	 * Activity request codes for `onActivityResult`. They share values with the tags above but
	 * travel on a separate channel, so they do not clash.
	 */
	private final int requestStart = 0;
	private final int requestEnd = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report);
		
		// -1 marks a missing extra and is replaced further down by the device selected in
		// `AppSettings`.
		deviceId = getIntent().getIntExtra("DeviceID", -1);
		
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
		
		findViewById(R.id.rl_mileage_count).setOnClickListener(this);
		findViewById(R.id.rl_parking).setOnClickListener(this);

		findViewById(R.id.btn_start).setOnClickListener(this);
		findViewById(R.id.btn_end).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		
		mileageCountText = (TextView) findViewById(R.id.tv_mileage_count);
		parkingText = (TextView) findViewById(R.id.tv_parking);
		mileageCountBar = findViewById(R.id.v_mileage_count);
		parkingBar = findViewById(R.id.v_parking);
		
		
		startButton = (Button) findViewById(R.id.btn_start);
		endButton = (Button) findViewById(R.id.btn_end);
		
		// The button labels and the date strings sent to the server start at the same offset.
		// `onActivityResult` must keep them in step afterwards.
		startButton.setText(DateUtil.getDateOffset(-2));
		endButton.setText(DateUtil.getDateOffset(-2));
		
		startDate = DateUtil.getDateOffset(-2);
		endDate = DateUtil.getDateOffset(-2);
		
		if (deviceId == -1)
			deviceId = AppSettings.getInstance(this).getSelectedDevice();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		case R.id.rl_mileage_count:
			// Each tab highlights itself and greys the other; `parkingMode` alone decides which
			// request Search sends.
			mileageCountText.setTextColor(getResources().getColor(R.color.blue_light));
			mileageCountBar.setBackgroundColor(getResources().getColor(R.color.blue_light));
			parkingText.setTextColor(getResources().getColor(R.color.black_t));
			parkingBar.setBackgroundColor(getResources().getColor(R.color.grey_t));
			parkingMode = false;
			break;

		case R.id.rl_parking:
			mileageCountText.setTextColor(getResources().getColor(R.color.black_t));
			mileageCountBar.setBackgroundColor(getResources().getColor(R.color.grey_t));
			parkingText.setTextColor(getResources().getColor(R.color.blue_light));
			parkingBar.setBackgroundColor(getResources().getColor(R.color.blue_light));
			parkingMode = true;
			break;

		case R.id.btn_start: {
			Intent intent = new Intent(this, CalendarView.class);
			// Passes the calendar the same -2 offset used for the default dates, under the extra
			// "limit".
			intent.putExtra("limit", -2);
			startActivityForResult(intent, requestStart);
			}
			break;

		case R.id.btn_end: {
			Intent intent = new Intent(this, CalendarView.class);
			intent.putExtra("limit", -2);
			startActivityForResult(intent, requestEnd);
			}
			break;

		case R.id.btn_search:
			// An invalid range sends no request and shows a toast instead.
			if (DateUtil.isDateBefore(startDate, endDate)) {
				if (parkingMode)
					requestStopReport();
				else
					requestReport();
			} else {
				Toast.makeText(this, R.string.select_right_time, Toast.LENGTH_LONG).show();
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Send request for mileage report
	 */
	private void requestReport() {
		WebServiceRequest request = new WebServiceRequest(this, modeMileage, false, "GetReport");
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("DeviceID", deviceId);
		// Expands whole days into timestamps: the start day begins at 00:00:00 and the end day
		// ends at 23:59:59, so a one-day range covers that full day.
		parameters.put("StartDates", startDate + " 00:00:00");
		parameters.put("EndDates", endDate + " 23:59:59");
		parameters.put("TimeZones", AppSettings.getInstance(this).getTimeZone());
		request.addListener(this);
		request.execute(parameters);
	}
	
	/**
	 * Send request for stop report
	 */
	private void requestStopReport() {
		WebServiceRequest request = new WebServiceRequest(this, modeStop, false, "GetStopReport");
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("DeviceID", deviceId);
		parameters.put("StartDates", startDate + " 00:00:00");
		parameters.put("EndDates", endDate + " 23:59:59");
		parameters.put("TimeZones", AppSettings.getInstance(this).getTimeZone());
		request.addListener(this);
		request.execute(parameters);
	}

	@Override
	public void onResponse(String method, int tag, String response) {
		try {
			JSONObject result = new JSONObject(response);
			// Both branches behave the same: `state` 0 with at least one report opens
			// `ReportView`. An empty list shows `no_result`, and any other state shows
			// `getdataerror`.
			if (tag == modeMileage) {
				if (result.getInt("state") == 0) {
					JSONArray reports = result.getJSONArray("reports");
					if (reports.length() > 0) {
						Intent intent = new Intent(this, ReportView.class);
						intent.putExtra("DeviceID", deviceId);
						intent.putExtra("reports", response);
						// `parkingMode` is read when the response arrives. Switching tabs while a
						// request is in flight changes how `ReportView` lays out the rows.
						intent.putExtra("TF", parkingMode);
						startActivity(intent);
					} else {
						Toast.makeText(this, R.string.no_result, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.getdataerror, Toast.LENGTH_LONG).show();
				}
			} else if (tag == modeStop) {
				if (result.getInt("state") == 0) {
					JSONArray reports = result.getJSONArray("reports");
					if (reports.length() > 0) {
						Intent intent = new Intent(this, ReportView.class);
						intent.putExtra("DeviceID", deviceId);
						intent.putExtra("reports", response);
						intent.putExtra("TF", parkingMode);
						startActivity(intent);
					} else {
						Toast.makeText(this, R.string.no_result, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.getdataerror, Toast.LENGTH_LONG).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A cancelled calendar keeps the previous date; on `RESULT_OK` the "Date" extra replaces
		// both the stored string and the label.
		case requestStart:
			if (resultCode == RESULT_OK) {
				startDate = data.getStringExtra("Date");
				startButton.setText(startDate);
			}
			break;
			
		case requestEnd:
			if (resultCode == RESULT_OK) {
				endDate = data.getStringExtra("Date");
				endButton.setText(endDate);
			}
			break;
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN ) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
