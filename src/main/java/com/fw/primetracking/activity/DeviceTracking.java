/*
 * Shows one selected device on a map next to the phone's own location and refreshes the device
 * position from the GetTracking web service. In onResume a background thread posts a tick to
 * positionHandler about once a second. Each tick advances a countdown and redraws the marker,
 * status, distance and connecting line from the last parsed position. Once the countdown passes
 * countdownLimit, the tick calls requestTrack through trackHandler. onResponse parses the reply
 * into position and posts another tick, and it also handles address lookups and command replies by
 * request code. selectMode decides whether the camera follows the phone (1), the device (2) or
 * neither (0).
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fw.gps.model.DeviceInfo;
import com.fw.gps.util.AppSettings;
import com.fw.gps.util.Application;
import com.fw.gps.util.DirectionUtil;
import com.fw.gps.util.WebServiceRequest;
import com.fw.map.LatLng2;
import com.fw.map.MapControl;
import com.fw.map.MapStatus;
import com.fw.map.MapView;
import com.fw.map.Marker2;
import com.fw.map.Overlay;
import com.fw.map.Polyline2;
import com.fw.map.util.DistanceUtil;
import com.fw.primetracking.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceTracking extends Activity implements View.OnClickListener, Marker2.MarkerClickListener, WebServiceRequest.ResponseListener{
	/**
	 * Read from AppSettings in each onResume before the first tracking request is posted, so
	 * requestTrack sends the device that is selected at resume time.
	 */
	int deviceId = 0;
	MapView mapFragment = null;
	/**
	 * Ticks between tracking requests. positionHandler pre-increments countdown, and once it
	 * exceeds countdownLimit it resets countdown to 1 and requests again. Starting from 1, ten
	 * ticks raise it to 11, so a request goes out roughly every ten seconds. A value of 0 means
	 * paused and hides the timer.
	 */
	int countdownLimit = 10;
	int countdown = 10;
	/**
	 * When this is false at the limit, polling stops with "Paused" and no request is sent. The
	 * refresh button sets it back to true.
	 */
	boolean active = false;
	boolean created = false;
	/**
	 * Recreated in each onResume and interrupted in onPause. It only posts messages, so all view
	 * work runs on the main thread through positionHandler.
	 */
	private Thread pollThread = null;
	/**
	 * 0 leaves the map free, 1 makes the camera follow the phone location and 2 makes it follow
	 * the device. It is set by the two checkboxes and the fit button.
	 */
	int selectMode = 0;
	/**
	 * Loop condition for pollThread; the main thread writes it and the poll thread reads it.
	 */
	boolean resumed;
	
	/**
	 * Holds the last GetTracking reply that parsed with state 0. A failed reply leaves it
	 * unchanged, so ticks keep redrawing the previous position.
	 */
	DeviceInfo position;
	
	/**
	 * Looked up in onCreate and sent as Model by sendLocateCommand. It stays 0 when no device
	 * entry matches.
	 */
	int deviceModel;
	/**
	 * Latest phone and device coordinates. Either may be null until the first fix or reply
	 * arrives, and each method that draws with them checks for null first.
	 */
	LatLng2 personPoint;
	LatLng2 devicePoint;
	
	/**
	 * Created once; on each updateRoute it receives two new points and is added to the map again.
	 */
	Polyline2 trackLine;
	private CheckBox personCheckBox;
	private CheckBox deviceCheckBox;
	TextView addressText;
	TextView timeoutText;
	Marker2 mapMarker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		active = true;
		created = true;
		setContentView(R.layout.devicetracking);
		
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_refresh).setOnClickListener(this);
		findViewById(R.id.btn_nav).setOnClickListener(this);
		findViewById(R.id.btn_panoview).setOnClickListener(this);
		findViewById(R.id.btn_dp).setOnClickListener(this);
		
		findViewById(R.id.cb_person).setOnClickListener(this);
		findViewById(R.id.cb_device).setOnClickListener(this);
		personCheckBox=(CheckBox) findViewById(R.id.cb_person);
		deviceCheckBox=(CheckBox) findViewById(R.id.cb_device);
		
		// With login type 0 the model is found in the shared device array by matching the selected
		// id. A malformed entry is logged and skipped, and no match leaves deviceModel at 0. Other
		// login types read the model saved in settings.
		if (AppSettings.getInstance(this).getLoginType() == 0) {
			for (int i = 0; i < Application.getDeviceArray().length(); i++) {
				try {
					JSONObject dev = Application.getDeviceArray().getJSONObject(i);
					if (AppSettings.getInstance(this).getSelectedDevice() == dev.getInt("id")) {
						deviceModel = dev.getInt("model");
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			deviceModel =AppSettings.getInstance(this).getSelectedDeviceModel();
		}
		
		addressText = (TextView)findViewById(R.id.textView_address);
		addressText.setText(AppSettings.getInstance(this).getSelectedDeviceName() + ":" +
			this.getResources().getString(R.string.loading));
		timeoutText = (TextView)findViewById(R.id.textView_timeout);
		mapFragment = MapView.newInstance();
		
		// Swaps the map fragment into the mapView container. commit only schedules the
		// transaction, so the listeners below are set on the fragment before it is attached.
		final FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.mapView, mapFragment);
		transaction.commit();
		
		mapFragment.setLocationEnabled(true);
		mapFragment.setOnFMapStatusChangedListener(new MapControl.MapStatusListener() {
			@Override
			public void onMapStatusChanged(MapStatus status) {
			}
		});
		mapFragment.setOnFMyLocationListener(new MapControl.MyLocationListener() {
			@Override
			public void onMyLocationChanged(LatLng2 point) {
				// Each phone fix refreshes the distance label and the connecting line. It
				// recentres the map at zoom 16 only while following the phone.
				if (point != null) {
					personPoint = point;
					updateDistance();
					updateRoute();
					if (selectMode == 1) {
						MapStatus mapStatus = new MapStatus();
						mapStatus.setZoom(16.0f);
						mapStatus.setCenter(point);
						mapFragment.setMapStatus(mapStatus);
					}
				}
			}
		});
		mapFragment.setOnGeocodeListener(new MapControl.GeocodeListener() {
			@Override
			public void onGeocode(String desc) {
				// An empty geocode result hides the address line so the device name is not shown
				// on its own.
				if (desc.length() > 0) {
					addressText.setVisibility(View.VISIBLE);
					addressText.setText(AppSettings.getInstance(DeviceTracking.this).getSelectedDeviceName() + ":" + desc);
				} else {
					addressText.setVisibility(View.GONE);
				}
			}
		});
		
		findViewById(R.id.button_zoomin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Zoom steps one level from the current map status.
				mapFragment.setZoom(mapFragment.getMapStatus().getZoom() + 1);
			}
		});
		findViewById(R.id.button_zoomout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mapFragment.setZoom(mapFragment.getMapStatus().getZoom() - 1);
			}
		});
		
		((CheckBox)findViewById(R.id.checkBox_maptype)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mapFragment.setMapType(mapFragment.getMapType(), isChecked ? 2 : 1);
			}
		});
		// performClick toggles the checkbox and then runs onClick, so the cb_device branch sets
		// selectMode from the box's new checked state.
		findViewById(R.id.cb_device).performClick();/*显示地图默认为车辆位置*/
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.button_refresh:
			// Refresh requests immediately with the loading flag on and resumes polling if it was
			// paused. It also restarts the countdown at 1, so the next scheduled request is a full
			// interval away.
			showLoading = true;
			active = true;
			needAddress = true;
			countdown = 1;
			trackHandler.sendEmptyMessage(0);
			addressHandler.sendEmptyMessage(0);
			break;
		case R.id.cb_person:
			// The person and device boxes exclude each other. Checking one unchecks the other,
			// centres the map on its point when known and sets selectMode. setChecked does not
			// fire the other box's click listener, so only this branch changes the mode.
			if(personCheckBox.isChecked())
			{
				deviceCheckBox.setChecked(false);
				if(null!=personPoint)
				{
					MapStatus m=new MapStatus();
					m.setZoom(16.0f);
					m.setCenter(personPoint);
					mapFragment.setMapStatus(m);
				}
				selectMode=1;
			}else{
				selectMode=0;
			}
			break;
		case R.id.cb_device:
			if(deviceCheckBox.isChecked())
			{
				personCheckBox.setChecked(false);
				if(null!=devicePoint)
				{
					MapStatus m=new MapStatus();
					m.setZoom(16.0f);
					m.setCenter(devicePoint);
					mapFragment.setMapStatus(m);
				}
				selectMode=2;
			}else{
				selectMode=0;
			}
			break;
		case R.id.btn_dp:
			// Clears both follow modes so later updates do not move the camera, then frames
			// whichever points are known.
			deviceCheckBox.setChecked(false);
			personCheckBox.setChecked(false);
			selectMode=0;
			fitBounds();
			break;
		case R.id.btn_nav:			
			if (devicePoint == null) {
				break;	// no position received yet
			}
			try {
				Uri uri;
				// The GCJ pair is used only for a locale containing both zh and hk together with
				// the google map source; every other case sends WGS coordinates. For example,
				// locale zh_HK with source google gives geo:<gcjLat>,<gcjLng>.
				String localName=java.util.Locale.getDefault().toString();
				if(localName.toLowerCase().contains("zh")&&localName.toLowerCase().contains("hk"))
				{
					if (MapView.getMapSource().toLowerCase().equals("google")) {
						uri = Uri.parse("geo:" + devicePoint.getGcjLat() + "," + devicePoint.getGcjLng());
					}else{
						uri = Uri.parse("geo:" + devicePoint.getWgsLat() + "," + devicePoint.getWgsLng());
					}
				}else{
					uri = Uri.parse("geo:" + devicePoint.getWgsLat() + "," + devicePoint.getWgsLng());
				}
				Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(DeviceTracking.this, 
						"要实现人车导航，请先安装导航软件", 3000).show();
				Log.e("GasStation", "要实现人车导航，请先安装导航软件");
			}
			break;
		case R.id.btn_panoview:
			Intent i = new Intent(this, PanoViewG.class);
			startActivity(i);
			break;
		}
	}

	final void updateDistance() {
		// The row is hidden when either point is missing or when a phone coordinate is exactly 0
		// or -1, since those values are treated as no usable fix.
		if (devicePoint == null
				|| personPoint == null
				|| personPoint.getWgsLat() == 0
				|| personPoint.getWgsLng() == 0
				|| personPoint.getWgsLat() == -1
				|| personPoint.getWgsLng() == -1) {
			findViewById(R.id.linearLayout_distance).setVisibility(View.GONE);
		} else {
			findViewById(R.id.linearLayout_distance).setVisibility(View.VISIBLE);
			
			TextView textView = (TextView)findViewById(R.id.textView_distance);
			double distance = DistanceUtil.distance(
					devicePoint.getWgsLat(), devicePoint.getWgsLng(),
					personPoint.getWgsLat(), personPoint.getWgsLng());
			// The distance is labelled in metres. Above 3,000,000 the row is hidden. Below 1000 it
			// is truncated to whole metres, e.g. 734.9 becomes "734m". Otherwise it is truncated
			// to whole kilometres, e.g. 2500 becomes "2km".
			if (distance > 3000000) { 
				findViewById(R.id.linearLayout_distance).setVisibility(View.GONE);
			} else if (distance < 1000) {
				textView.setText(getResources().getString(R.string.distance_between_you_and_car) +
						" " + (int)distance + "m");
			} else {
				textView.setText(getResources().getString(R.string.distance_between_you_and_car) +
						" " + (int)(distance / 1000) + "km");
			}
		}
	}
	
	public void updateRoute() {
		// Both ends are needed; the line always runs from the device to the person.
		if (devicePoint == null || personPoint == null) {
			return;
		}
		// The line's colour and width are set once, and afterwards only its points change.
		if (trackLine == null) {
			trackLine = new Polyline2();
			
			trackLine.setColor(Color.rgb(0, 255, 51));
			trackLine.setWidth(5);
		}
		List<LatLng2> points = new ArrayList<LatLng2>();
		points.add(devicePoint);
		points.add(personPoint);
		trackLine.setPoints(points);
		mapFragment.addPolyline(trackLine);
		
	}
	
	final void fitBounds() {
		// With both points the map is asked to fit them. With only one, it centres on that point
		// at zoom 16. With none, the map does not move.
		if (personPoint != null && devicePoint != null) {
			List<LatLng2> latlons = new LinkedList<LatLng2>();
			latlons.add(devicePoint);
			latlons.add(personPoint);
			mapFragment.addPoints(latlons);
		} else if (devicePoint != null) {
			MapStatus mapStatus = new MapStatus();
			mapStatus.setZoom(16.0f);
			mapStatus.setCenter(devicePoint);
			mapFragment.setMapStatus(mapStatus);
		} else if (personPoint != null) {
			MapStatus mapStatus = new MapStatus();
			mapStatus.setZoom(16.0f);
			mapStatus.setCenter(personPoint);
			mapFragment.setMapStatus(mapStatus);
		}
	}
	
	@Override
	public void onMarkerClick(Marker2 marker) {
		mapFragment.setHighlightMarker(marker);
	}

	/**
	 * Runs on the main thread for each poll tick and after each tracking reply, so a reply also
	 * advances the countdown by one.
	 */
	private Handler positionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The timer shows the pre-incremented count, so countdown 3 displays "4s". At 0
			// (paused) the timer is hidden and the count never advances.
			if (countdown > 0) {
				timeoutText.setVisibility(View.VISIBLE);
				timeoutText.setText(String.format(
						Locale.getDefault(), 
						"%ds", 
						++countdown));
			} else {
				timeoutText.setVisibility(View.GONE);
			}
			if (created) {
				created = false;
			}
			
			LatLng2 latlng = null;
			if (position != null) {
				latlng = MapView.createLatLng(position.latitude, position.longitude);
			}
			
			// One marker is reused for the whole session. It is created on first use with this
			// activity as its click listener.
			if (mapMarker == null) {
				mapMarker = new Marker2();
				mapMarker.setType(Overlay.TYPE_MARKER);
				mapMarker.setOnMarkerClickListener(DeviceTracking.this);
			}
			// When no position has been parsed yet, the marker is removed and the status reads
			// offline.
			if (latlng == null) {
				mapFragment.removeMarker(mapMarker);
				
				((TextView)findViewById(R.id.textView_status)).setText(
						DeviceTracking.this.getResources().getString(R.string.car_status) + ":" +
						getResources().getString(R.string.device_offline));
			} else {
				// Each tick resets the address line to loading and calls showLocation again, even
				// for an unchanged point.
				devicePoint = latlng;
				addressText.setText(AppSettings.getInstance(DeviceTracking.this).getSelectedDeviceName() + ":" + 
						DeviceTracking.this.getResources().getString(R.string.loading));
				addressText.setVisibility(View.VISIBLE);
				needAddress = true;
				addressHandler.sendEmptyMessage(0);
				showLocation(latlng);
				updateDistance();
				updateRoute();
				
				// In follow-device mode the map recentres at zoom 16 on every tick.
				if (devicePoint != null&&selectMode==2) {
					MapStatus r = new MapStatus();
					r.setZoom(16.0f);
					r.setCenter(devicePoint);
					mapFragment.setMapStatus(r);
				}
				// course must be an integer string, or parseInt throws here. Together with state
				// it selects the direction icon.
				mapMarker.setIcon(DirectionUtil.getDirectionDrawable(Integer.parseInt(position.course), position.state));
				if (latlng.distanceTo(mapMarker.getPosition()) < 1.0) {
					mapMarker.setPosition(latlng);
				} else {
					mapMarker.setPosition(latlng);
				}
				mapFragment.addMarker(mapMarker);
				((TextView)findViewById(R.id.textView_status)).setText(
						DeviceTracking.this.getResources().getString(R.string.car_status) + ":" +
						position.getStatus());
			}
			// Past the limit, polling either stops with "Paused" or restarts at 1 and fires the
			// next request. A countdown of 0 stops further increments until refresh. Example:
			// countdown 10 becomes 11 above, 11 > 10, so a request is sent.
			if (countdown > countdownLimit) {
				if (!active) {
					countdown = 0;
					timeoutText.setText("Paused");
					return;
				}
				countdown = 1;
				trackHandler.sendEmptyMessage(0);
			}
		}
	};
	
	Handler trackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			requestTrack();
		}
	};
	
	/**
	 * True only for the first request after creation or after a refresh. requestTrack clears it
	 * once the request is built, so background polls pass false.
	 */
	private boolean showLoading = true;
	final void requestTrack() {
		// Request code 0 routes the reply to the tracking branch of onResponse.
		WebServiceRequest request = new WebServiceRequest(this,
				0,
				showLoading,
				"GetTracking");
		HashMap<String, Object> pairs = new HashMap<String, Object>();
		pairs.put("DeviceID", deviceId);
		pairs.put("Model", 0);
		//指定时区
		pairs.put("TimeZones", AppSettings.getInstance(this).getTimeZone());
		//指定地图类型
		pairs.put("MapType",MapView.getMapSource());
		//指定返回text语言类型
		pairs.put("Language",Locale.getDefault().toString());

		request.addListener(this);
		request.execute(pairs);
		showLoading = false;
	}

	private boolean needAddress = true;
	
	private Handler addressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	/**
	 * For a locale containing zh and cn, this asks GetAddressByLatlng (request code 200) for an
	 * address using GCJ coordinates, and onResponse's default branch fills in the address line.
	 * For any other locale it only recentres the map on the point.
	 */
	void showLocation(LatLng2 latLon) {
		if (needAddress) {
			addressText.setText(AppSettings.getInstance(this).getSelectedDeviceName() + ":" + 
					DeviceTracking.this.getResources().getString(R.string.loading));
		}
		String localName=java.util.Locale.getDefault().toString();
		if(localName.toLowerCase().contains("zh")&&localName.toLowerCase().contains("cn"))
		{
			final WebServiceRequest request = new WebServiceRequest(
					DeviceTracking.this, 200,
					false, "GetAddressByLatlng");
			final HashMap<String, Object> pairs = new HashMap<String, Object>();
			pairs.put("Lat", String.valueOf(latLon.getGcjLat()));
			pairs.put("Lng", String.valueOf(latLon.getGcjLng()));
			//指定地图类型
			pairs.put("MapType",MapView.getMapSource());
			pairs.put("Language",Locale.getDefault().toString());

			request.addListener(DeviceTracking.this);
			request.execute(pairs);
			needAddress = false;
		}
		else {
			mapFragment.setCenter(latLon);
		}
	 }

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// resumed must be cleared before the interrupt. The interrupted sleep continues the loop,
		// the loop sees false, and the thread ends.
		resumed = false;
		if (pollThread != null) {
			pollThread.interrupt();
		}
		mapFragment.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		resumed = true;
		// The device id and countdown are reset before the immediate request, so each resume polls
		// the current selection at once.
		deviceId = AppSettings.getInstance(this).getSelectedDevice();
		countdown = 1;
		trackHandler.sendEmptyMessage(0);
		pollThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (resumed) {
					try {
						Thread.sleep(1000);	// Delay
					} catch (InterruptedException e) {
						continue;	// paused
					}
					// Checked again after sleeping, so a pause during the sleep posts no further
					// tick.
					if (resumed) {
						positionHandler.sendEmptyMessage(0);
					}
				}
			}
		});
		pollThread.start();
		mapFragment.onResume();
		super.onResume();
	}

	/**
	 * Sends the CR command for the selected device with request code 101. Replies -1, -2 and -3
	 * each show a toast in onResponse, and -4 shows nothing.
	 */
	final void sendLocateCommand() {
		final WebServiceRequest request = new WebServiceRequest(
				this, 101,
				false, "SendCommandByAPP");
		HashMap<String, Object> pairs = new HashMap<String, Object>();
		pairs.put("SN", "");
		pairs.put("DeviceID", AppSettings.getInstance(this).getSelectedDevice());
		pairs.put("CommandType", "CR");
		pairs.put("Model", String.valueOf(deviceModel));
		pairs.put("Paramter", "");

		request.addListener(this);
		request.execute(pairs);
	}

	@Override
	public void onResponse(String url, int requestCode, String response) {
		// Dispatches by request code: 0 is tracking, 101 is a command reply, and any other code is
		// address text.
		if (requestCode == 0) {
			try {
				JSONObject jres = new JSONObject(response);
				// A state other than 0 leaves position untouched but still posts a tick, so the
				// last position is redrawn. A JSON error posts nothing.
				boolean success = jres.getInt("state") == 0;
				if (success) {
					position = new DeviceInfo();
					position.deviceId = AppSettings.getInstance(this).getSelectedDevice();
					position.name = AppSettings.getInstance(this).getSelectedDeviceName();
					position.positionTime = jres.getString("positionTime");
					position.longitude = Double.parseDouble(
							jres.getString("lng"));
					position.latitude = Double.parseDouble(
							jres.getString("lat"));
					position.course = jres.getString("course");
					position.speed = Double.parseDouble(
							jres.getString("speed"));
					position.stopped = jres.getInt("isStop") == 1;
					try {
						// stm is optional; when it is absent, stopMinutes keeps its previous
						// value.
						position.stopMinutes = jres.getString("stm");
					} catch (Exception e) {}
					position.locationType = jres.getInt("isGPS");
					position.statusNote = "";
					String[] strings;
					// A status such as "3-text" gives state 3 and statusNote "text". A status
					// without a dash is read as a plain integer.
					if (jres.getString("status").indexOf("-")>=0) {
						strings = jres.getString("status").split("-");
						position.state = Integer.parseInt(strings[0]);
						if (strings.length > 1) {
							position.statusNote = strings[1];
						}
					} else {
						position.state = jres.getInt("status");
					}
				}
				positionHandler.sendEmptyMessage(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (requestCode == 101) {
			if (response.equals("-1")) {
				Toast.makeText(this, R.string.device_notexist, 3000).show();
			} else if (response.equals("-2")) {
				Toast.makeText(this, R.string.device_offline, 3000).show();
			} else if (response.equals("-3")) {
				Toast.makeText(this, R.string.command_send_failed, 3000).show();
			} else if (response.equals("-4")) {
			}
		} else {
			// An empty address reply hides the address line.
			if (response.length() > 0) {
				addressText.setVisibility(View.VISIBLE);
				addressText.setText(AppSettings.getInstance(this).getSelectedDeviceName() + ":" + response);
			} else {
				addressText.setVisibility(View.GONE);
			}
		}
	}

}
