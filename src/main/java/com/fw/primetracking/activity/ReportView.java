/*
 * Lists a report that `Report` has already fetched, passed in as the full server response under
 * "reports". The "TF" extra picks the parking layout or the mileage layout. Both adapters read the
 * shared `reports` array, and each row count equals that array's length. Rows use the view-holder
 * pattern, and each row's text comes from one JSON object at the row's position. This screen sends
 * no requests of its own, so `onResponse` does nothing.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fw.gps.util.WebServiceRequest.ResponseListener;
import com.fw.primetracking.R;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportView extends Activity implements OnClickListener, ResponseListener {

	private ListView listView;
	private TextView titleView;
	private MileageAdapter mileageAdapter;
	private ParkingAdapter parkingAdapter;
	/**
	 * The report list shared by both adapters, keeping only the "reports" array out of the passed
	 * response.
	 */
	JSONArray reports;
	private boolean parkingMode;
	SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.report_view);
		
		findViewById(R.id.btn_left).setOnClickListener(this);
		
		// The field's default of false is the fallback, so a missing extra shows the mileage list.
		parkingMode = getIntent().getBooleanExtra("TF", parkingMode);
		try {
			reports = new JSONObject(getIntent().getStringExtra("reports")).getJSONArray("reports");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listView = (ListView) findViewById(R.id.listView);
		titleView = (TextView) findViewById(R.id.tv_title);
		mileageAdapter = new MileageAdapter(this);
		parkingAdapter = new ParkingAdapter(this);
        
		if (parkingMode) {
			titleView.setText(R.string.parking);
			listView.setAdapter(parkingAdapter);
		} else {
			titleView.setText(R.string.mileage_count);
			listView.setAdapter(mileageAdapter);
		}
		// A zero cache color hint is transparent, so the list background is not painted as a solid
		// colour while scrolling.
		listView.setCacheColorHint(0);
        listView.setTextFilterEnabled(true);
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
	public void onResponse(String method, int tag, String response) {
	}
	
	
	private class MileageAdapter extends BaseAdapter {

        private Context context;

        public MileageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
        	return reports.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the JSON object; rows fetch their data from `reports`
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MileageHolder holder;
            // A new row is inflated and its views looked up once, with the holder stored in the
            // tag. Recycled rows reuse that holder, so every field must be set again below.
            if(convertView==null){
                holder=new MileageHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.mileage_count_item, parent, false);
                
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mileage = (TextView) convertView.findViewById(R.id.tv_mileage);
                holder.warnCount = (TextView) convertView.findViewById(R.id.tv_warn_count);
                holder.stopCount = (TextView) convertView.findViewById(R.id.tv_stop_count);
                holder.speedLimitCount = (TextView) convertView.findViewById(R.id.tv_speed_limit_count);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                
                convertView.setTag(holder);
            }else{
                holder=(MileageHolder) convertView.getTag();
            }

            
            try {
            	JSONObject report = reports.getJSONObject(position);
				holder.name.setText(report.getString("name"));
				// An empty distance is shown as "0.0 km", not as a blank.
				if (!TextUtils.isEmpty(report.getString("distance")))
					holder.mileage.setText(report.getString("distance") + " km");
				else
					holder.mileage.setText("0.0" + " km");
				
				holder.warnCount.setText(report.getString("warnCount"));
				holder.stopCount.setText(report.getString("stopCount"));
				holder.speedLimitCount.setText(report.getString("speedLimitCount"));
				holder.time.setText(report.getString("createDate"));

			} catch (JSONException e) {

				e.printStackTrace();
			}
            
            

            return convertView;
        }
    }
	
	private class ParkingAdapter extends BaseAdapter {

        private Context context;

        public ParkingAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
        	return reports.length();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ParkingHolder holder;
            if(convertView==null){
                holder=new ParkingHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.parking_item, parent, false);
                
                holder.startTime = (TextView) convertView.findViewById(R.id.tv_startTime);
                holder.endTime = (TextView) convertView.findViewById(R.id.tv_endTime);
                holder.parkingTime = (TextView) convertView.findViewById(R.id.tv_parkingTime);
                holder.address = (TextView) convertView.findViewById(R.id.tv_address);
                
                convertView.setTag(holder);
            }else{
                holder=(ParkingHolder) convertView.getTag();
            }
            
            
            try {
            	JSONObject report = reports.getJSONObject(position);
				holder.startTime.setText(report.getString("startTime"));
				holder.endTime.setText(report.getString("endTime"));
				// Splits the minutes into days, hours and minutes. For 1530, day = 1530/1440 = 1,
				// hour = (1530-1440)/60 = 1 and minutes = 90-60 = 30.
				int timediff = Integer.parseInt(report.getString("timediffMinute"));
				int day = timediff / (24 * 60);
				int hour = (timediff - day * 24 * 60) / 60;
				String parkingTime = "";
				// Days appear only when there is at least one. Hours appear once there are hours
				// or days, so 1445 minutes shows 1 day, 0 hours, 5 minutes. Minutes always appear,
				// so 45 minutes shows only 45.
				parkingTime += (day > 0) ? (day + getResources().getString(R.string.day)) : "";
				parkingTime += (hour > 0 || day > 0) ? (hour + getResources().getString(R.string.hour)) : "";
				parkingTime += (timediff - day * 24 * 60 - hour * 60) + getResources().getString(R.string.minute);
				holder.parkingTime.setText(parkingTime);
				// An empty address falls back to a longitude and latitude label built from the
				// same report.
				if (report.getString("address").length() > 0){
					holder.address.setText(report.getString("address"));
				}else{
					String address = getResources().getString(R.string.lng) + ":" + report.getString("longitude") + "  "+getResources().getString(R.string.lat) + ":" + report.getString("latitude");
					holder.address.setText(address);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
            
            

            return convertView;
        }
    }
	
	/**
	 * Holds the row views found once at inflation; `MileageAdapter` stores it in each row's tag.
	 */
	class MileageHolder{
		TextView name;
		TextView mileage;
		TextView warnCount;
		TextView stopCount;
		TextView speedLimitCount;
		TextView time;
	}
	
	/**
	 * Holds the parking row views for `ParkingAdapter` in the same tag-based way.
	 */
	class ParkingHolder{
		TextView startTime;
		TextView endTime;
		TextView parkingTime;
		TextView address;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key down closes this list and returns to the search screen, consuming the event.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN ) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
