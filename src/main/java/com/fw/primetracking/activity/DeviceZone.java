/*
 * Lists the selected device's geofences, fetched from the GetGeofence web service, and reloads the
 * list after changes. loadZones sends the request, onResponse fills zones, and ZoneAdapter renders
 * each entry. Each geofence is stored in a UserInfo whose fields hold the fence name, latitude,
 * longitude, radius and creation time. A reply with state 2002 opens DeviceZonePoint for a new
 * fence, and a result code of 1 from it reloads the list. The refresh broadcast receiver is
 * registered only while the activity is resumed.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fw.gps.model.UserInfo;
import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;
import com.fw.map.MapView;
import com.fw.primetracking.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceZone extends Activity implements WebServiceRequest.ResponseListener{

	private ListView zoneList;
	
	ZoneAdapter adapter;
	List<UserInfo> zones;
	
	/**
	 * Reset to -1 on every load, so an old selection does not point into the rebuilt list.
	 */
	int selectedIndex = -1;
	/**
	 * Registered in onResume and unregistered in onPause. The two calls must stay paired, because
	 * unregistering a receiver that is not registered throws.
	 */
	private BroadcastReceiver refreshReceiver = new ZoneRefreshReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.devicezone);

		zones = new LinkedList<UserInfo>();
		
		zoneList = (ListView)findViewById(R.id.devicezone_listView);
		adapter = new ZoneAdapter(this);
		zoneList.setAdapter(adapter);
		zoneList.setCacheColorHint(0);
		zoneList.setTextFilterEnabled(true);
		zoneList.setClickable(true);
		
		zoneList.setOnItemClickListener(new ZoneItemClickListener(this));
		zoneList.setOnItemLongClickListener(new ZoneItemLongClickListener(this));
		

		findViewById(R.id.button_back).setOnClickListener(new ZoneCloseClickListener(this));
		findViewById(R.id.button_add).setOnClickListener(new ZoneAddClickListener(this));
		
		loadZones();
	}

	private void loadZones() {
		selectedIndex = -1;
		// Request code 0 marks the reply as a geofence list in onResponse.
		WebServiceRequest request = new WebServiceRequest(
				this, 0,
				true, "GetGeofence", true);	
		
		HashMap<String, Object> pairs = new HashMap<String, Object>();
		pairs.put("DeviceID", AppSettings.getInstance(this).getSelectedDevice());	
		//指定时区
		pairs.put("TimeZones", AppSettings.getInstance(this).getTimeZone());
		//指定地图类型
		pairs.put("MapType",MapView.getMapSource());
		request.addListener(this);
		request.execute(pairs);
	}
	
	/**
	 * Reads zones directly, so notifyDataSetChanged must be called after the list changes.
	 */
	class ZoneAdapter extends BaseAdapter {

		private Context context;
		public ZoneAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return zones.size();

		}

		@Override
		public Object getItem(int position) {
			// Returns the row index, not the zone object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, and convertView is not reused.
			convertView = LayoutInflater.from(context).inflate(R.layout.devicezone_list_item, parent,
					false);

			((TextView)convertView.findViewById(R.id.myzone_list_item_textView_name)).setText(
					zones.get(position).username);
			((TextView)convertView.findViewById(R.id.myzone_list_item_textView_lat)).setText(
					zones.get(position).email);
			((TextView)convertView.findViewById(R.id.myzone_list_item_textView_lng)).setText(
					zones.get(position).password);
			((TextView)convertView.findViewById(R.id.myzone_list_item_textView_radius)).setText(
					zones.get(position).phone);
		
			return convertView;
		}

	}

	@Override
	public void onResponse(String url, int requestCode, String response) {
		try {
			if (requestCode == 0) {//GetGeofence
				JSONObject jo = new JSONObject(response);
				// The list is cleared before the state check, so any state other than 0 or 2002
				// ends with an empty list.
				zones.clear();
				
				if (jo.getInt("state") == 0) {
					JSONArray ja = jo.getJSONArray("geofences");
					
					for (int ii = 0, count = ja.length(); ii < count; ++ii) {
						jo = ja.getJSONObject(ii);
						UserInfo user = new UserInfo();
						// UserInfo fields are reused for geofence data: password holds lng, email
						// holds lat, phone holds radius and token holds createTime.
						user.userId = jo.getInt("geofenceID");
						user.username = jo.getString("fenceName");
						user.password = jo.getString("lng");
						user.email = jo.getString("lat");
						user.phone = (jo.getString("radius"));
						user.token = jo.getString("createTime");
						zones.add(user);
					}
				}  else if(jo.getInt("state") == 2002){
					Intent intent = new Intent();
					intent.putExtra("New", true);
					intent.setClass(this, DeviceZonePoint.class);
					startActivityForResult(intent, 0);
				}
				adapter.notifyDataSetChanged();
			} else {
				// Any other request code is a delete reply: 1 reloads the list and any other
				// number reports failure. A non-numeric reply makes parseInt throw.
				if (Integer.parseInt(response)==1) {
					loadZones();
					Toast.makeText(this, R.string.deleteSuccess, 3000).show();
				} else {
					Toast.makeText(this, R.string.deleteFailed, 3000).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse error the list is redrawn with whatever was cleared or added before the
			// failure.
			adapter.notifyDataSetChanged();
			Toast.makeText(this, R.string.getdataerror, 3000).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 triggers a reload; any other result keeps the current list.
		if (1 == resultCode) {
			loadZones();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fw.gps.refresh");
		registerReceiver(refreshReceiver, filter);
	}
	
}
