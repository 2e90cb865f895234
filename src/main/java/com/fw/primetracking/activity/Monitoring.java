package com.fw.primetracking.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fw.gps.model.DeviceInfo;
import com.fw.gps.util.AppSettings;
import com.fw.gps.util.Application;
import com.fw.gps.util.WebServiceRequest;
import com.fw.map.LatLng2;
import com.fw.map.MapStatus;
import com.fw.map.MapView;
import com.fw.map.Marker2;
import com.fw.primetracking.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Monitoring: all devices of the account on one map
 */
public class Monitoring extends Activity implements Marker2.MarkerClickListener, WebServiceRequest.ResponseListener {
	MapView mapFragment = null;
	CheckBox personCheckBox;
	CheckBox deviceCheckBox;
	View addressLayout;
	TextView addressText;
	TextView timeoutText;

	List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
	Map<Integer, DeviceInfo> devicesById = new HashMap<Integer, DeviceInfo>();
	Map<Integer, Marker2> markersById = new HashMap<Integer, Marker2>();
	/**
	 * -1 means no device has been chosen by a marker tap yet.
	 */
	int selectedIndex = -1;
	int viewMode = 0;
	int countdown = 1;
	int countdownLimit = 10;
	boolean running;
	boolean dataLoaded;
	boolean created;
	boolean firstLoad;
	boolean showLoading = true;
	LatLng2 personLocation;
	LatLng2 deviceLocation;
	Marker2 selectedMarker;

	/**
	 * Both handlers are created on the activity's thread, so their messages run there.
	 */
	Handler refreshHandler = new MonitoringCountdownHandler(this);
	private Handler markerHandler = new MonitoringMarkerHandler(this);
	private Thread tickThread = null;
	/** this round's positions (index as in the device list); handed to devices once all have answered */
	private DeviceInfo[] positions = new DeviceInfo[0];
	private int pending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		created = true;
		setContentView(R.layout.monitoring);

		personCheckBox = (CheckBox) findViewById(R.id.cb_person);
		deviceCheckBox = (CheckBox) findViewById(R.id.cb_device);
		personCheckBox.setOnClickListener(new PersonToggleListener(this));
		deviceCheckBox.setOnClickListener(new DeviceToggleListener(this));
		findViewById(R.id.btn_device).setOnClickListener(new NextDeviceClickListener(this));
		findViewById(R.id.btn_dp).setOnClickListener(new ResetTrackingClickListener(this));
		findViewById(R.id.button_refresh).setOnClickListener(new MonitoringRefreshListener(this));
		findViewById(R.id.button_zoomin).setOnClickListener(new ZoomInListener(this));
		findViewById(R.id.button_zoomout).setOnClickListener(new ZoomOutListener(this));
		((CheckBox)findViewById(R.id.checkBox_maptype)).setOnCheckedChangeListener(new MapTypeCheckListener(this));

		addressLayout = findViewById(R.id.linearLayout_address);
		addressText = (TextView)findViewById(R.id.textView_address);
		timeoutText = (TextView)findViewById(R.id.textView_timeout);
		mapFragment = MapView.newInstance();

		final FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.mapView, mapFragment);
		// commit() is asynchronous, so the calls below reach mapFragment before it is attached.
		transaction.commit();

		mapFragment.setLocationEnabled(true);
		mapFragment.setOnFMapStatusChangedListener(new MapCameraChangeListener(this));
		mapFragment.setOnFMyLocationListener(new LocationChangeListener(this));
		mapFragment.setOnPopClickListener(new MarkerClearListener(this));
		mapFragment.setOnGeocodeListener(new MonitoringAddressListener(this));
	}

	/** select a device: store it as the current device, highlight its marker, look up its address */
	void selectDevice(int deviceId) {
		// The loop does not stop at a match, so with duplicate ids the last device wins. With no
		// match, deviceLocation keeps its old value.
		for (DeviceInfo device : devices) {
			if (device.deviceId == deviceId) {
				AppSettings.getInstance(this).setSelectedDevice(deviceId);
				AppSettings.getInstance(this).setSelectedDeviceName(device.name);
				addressText.setText(device.name + ":" + getResources().getString(R.string.loading));
				deviceLocation = MapView.createLatLng(device.latitude, device.longitude);
				mapFragment.setCenter(deviceLocation);
			}
		}
		// Looked up even when no device matched. A missing marker leaves the highlight unchanged.
		selectedMarker = markersById.get(deviceId);
		if (selectedMarker != null) {
			mapFragment.setHighlightMarker(selectedMarker);
		}
	}

	/** show all devices (and own location) */
	void refreshMarkers() {
		List<LatLng2> latlons = new LinkedList<LatLng2>();
		for (Marker2 marker : markersById.values()) {
			latlons.add(marker.getPosition());
		}
		if (personLocation != null) {
			latlons.add(personLocation);
		}
		// Exactly one point is centred at zoom 16. Zero or several points go to addPoints.
		if (latlons.size() == 1) {
			MapStatus mapStatus = new MapStatus();
			mapStatus.setZoom(16.0f);
			mapStatus.setCenter(latlons.get(0));
			mapFragment.setMapStatus(mapStatus);
		} else {
			mapFragment.addPoints(latlons);
		}
	}

	@Override
	public void onMarkerClick(Marker2 marker) {
		for (int i = 0; i < devices.size(); i++) {
			// Marker ids are device ids written as decimal strings. With no match, selectedIndex
			// keeps its old value.
			if (String.valueOf(devices.get(i).deviceId).equals(marker.getId())) {
				selectedIndex = i;
			}
		}
		personCheckBox.setChecked(false);
		deviceCheckBox.setChecked(true);
		deviceCheckBox.setVisibility(View.GONE);
		findViewById(R.id.btn_device).setVisibility(View.VISIBLE);
		// parseInt throws if the marker id is not a number.
		selectDevice(Integer.parseInt(marker.getId()));
		MapStatus mapStatus = new MapStatus();
		mapStatus.setCenter(deviceLocation);
		mapStatus.setZoom(16);
		mapFragment.setMapStatus(mapStatus);
		// viewMode 2 follows the tapped device.
		viewMode = 2;
	}

	/** request the position of each device */
	void loadMonitorData() {
		JSONArray array = Application.getDeviceArray();
		positions = new DeviceInfo[array.length()];
		// One request per device, and the round ends when all have replied. With an empty array
		// nothing is sent, and markerHandler is not triggered.
		pending = array.length();
		for (int i = 0; i < array.length(); i++) {
			try {
				// The request code is the device's index, used again in onResponse to find its
				// slot.
				WebServiceRequest request = new WebServiceRequest(this, i, showLoading, "GetTracking");
				HashMap<String, Object> pairs = new HashMap<String, Object>();
				pairs.put("DeviceID", array.getJSONObject(i).getInt("id"));
				pairs.put("Model", 0);
				//指定时区
				pairs.put("TimeZones", AppSettings.getInstance(this).getTimeZone());
				//指定地图类型
				pairs.put("MapType", MapView.getMapSource());
				//指定返回text语言类型
				pairs.put("Language", Locale.getDefault().toString());
				request.addListener(this);
				request.execute(pairs);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Only the first round shows the loading indicator.
		showLoading = false;
	}

	@Override
	public void onResponse(String url, int requestCode, String response) {
		try {
			JSONObject jres = new JSONObject(response);
			if (jres.getInt("state") == 0) {
				// requestCode indexes the array fetched now, so the array must not change between
				// request and reply.
				JSONObject dev = Application.getDeviceArray().getJSONObject(requestCode);
				DeviceInfo position = new DeviceInfo();
				position.deviceId = dev.getInt("id");
				position.name = dev.getString("name");
				position.positionTime = jres.getString("positionTime");
				position.longitude = Double.parseDouble(jres.getString("lng"));
				position.latitude = Double.parseDouble(jres.getString("lat"));
				position.course = jres.getString("course");
				position.speed = Double.parseDouble(jres.getString("speed"));
				position.stopped = jres.getInt("isStop") == 1;
				// A missing "stm" is ignored.
				try {
					position.stopMinutes = jres.getString("stm");
				} catch (Exception e) {}
				position.locationType = jres.getInt("isGPS");
				position.statusNote = "";
				String[] strings;
				// "1-Low" gives state 1 and note "Low". With "1-a-b", only "a" is kept.
				if (jres.getString("status").indexOf("-")>=0) {
					strings = jres.getString("status").split("-");
					position.state = Integer.parseInt(strings[0]);
					if (strings.length > 1) {
						position.statusNote = strings[1];
					}
				} else {
					position.state = jres.getInt("status");
				}
				// Failed devices leave their slot null.
				positions[requestCode] = position;
			}
		} catch (Exception e) {
			// response is null when the request failed
			e.printStackTrace();
		}
		// Counted for every reply, failed or not, so one failing device cannot stall the round.
		if (--pending == 0) {
			List<DeviceInfo> loaded = new ArrayList<DeviceInfo>();
			// Null slots are dropped, so this round's device list omits devices that failed.
			for (DeviceInfo position : positions) {
				if (position != null) {
					loaded.add(position);
				}
			}
			devices = loaded;
			dataLoaded = true;
			if (firstLoad) {
				// refresh button: place the map again as on the first load
				created = true;
				firstLoad = false;
			}
			// The marker work is done in markerHandler on the activity's thread.
			markerHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onPause() {
		// Cleared before the interrupt. onResume starts a fresh thread rather than reusing this
		// one.
		running = false;
		if (tickThread != null) {
			tickThread.interrupt();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		running = true;
		// Each resume restarts the countdown at 1 with a new tick thread.
		countdown = 1;
		tickThread = new Thread(new MonitoringTickRunnable(this));
		tickThread.start();
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.sure_to_exit);
			builder.setTitle(R.string.notice);
			builder.setPositiveButton(R.string.confirm, new MonitoringExitServiceListener(this));
			builder.setNegativeButton(R.string.cancel, new MonitoringDismissListener(this));
			builder.create().show();
		}
		// Every Back press is consumed; only the first one shows the exit dialog.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
