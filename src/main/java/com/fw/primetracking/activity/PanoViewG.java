/*
 * Shows a Street View panorama next to a map and polls a tracking web service for the selected
 * device, reacting only when the reported position, course or status changes. The map and panorama
 * arrive asynchronously through callback objects, and `requestTracking` sends nothing until both
 * fields have been set. Each tag-0 response is parsed into `location`, `course` and `status` and
 * compared with the last accepted values. A change is handed to `markerHandler` as message 0, and
 * the new values become the baseline. `onResume` starts `pollHandler` and a fresh tick thread, and
 * `onPause` interrupts that thread.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;
import com.fw.gps.util.WebServiceRequest.ResponseListener;
import com.fw.primetracking.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PanoViewG extends Activity implements OnClickListener, ResponseListener {
	
	StreetViewPanorama panorama;
	StreetViewPanoramaFragment panoramaFragment;
	GoogleMap map;
	Marker marker;
	TextView noPanoramaText;
	private Activity activity;
	/**
	 * Last accepted values; `onResponse` compares each response against these three fields to
	 * detect a change.
	 */
	private LatLng lastLocation;
	private String lastCourse;
	private int lastStatus;
	LatLng location;
	String course;
	int status;
	private Thread trackingThread = null;
	private Handler locationHandler = new PanoViewHandler(this);
	private static LatLng defaultLocation = new LatLng(37.765927, -122.449972); // San Francisco
	final int initialState = 0;
	private Handler markerHandler = new PanoMarkerHandler(this);
	int countdownLimit = 15;
	int countdown = 15;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pano_viewg);
		activity = this;
		
		findViewById(R.id.btn_left).setOnClickListener(this);
		
		noPanoramaText = (TextView) findViewById(R.id.tv_no_panorama);
		
		panoramaFragment = (StreetViewPanoramaFragment)
		        getFragmentManager().findFragmentById(R.id.panorama);
		panoramaFragment.getStreetViewPanoramaAsync(new PanoReadyCallback(this));

		initMap();
	}
	
	/**
	 * Only asks for the map while `map` is still null, so a second call does not register another
	 * callback.
	 */
	private void initMap() {
		if (map == null) {
			((MapFragment) getFragmentManager().findFragmentById(R.id.mapView))
					.getMapAsync(new MapReadyCallback(this));
		}
	}

	final void configureMap() {
		map.getUiSettings().setMyLocationButtonEnabled(false);
		map.getUiSettings().setZoomControlsEnabled(false);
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
	
	final void requestTracking() {
		// Tracking requests made before both asynchronous objects are ready return without
		// contacting the server.
		if (map == null || panorama == null)
			return;
		
		// Tag 0 is the only tag that `onResponse` handles.
		WebServiceRequest request = new WebServiceRequest(this, 0, false, "GetTracking");
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("DeviceID", AppSettings.getInstance(this).getSelectedDevice());
		parameters.put("Model", 0);
		parameters.put("TimeZones", AppSettings.getInstance(this).getTimeZone());
		parameters.put("MapType", "Google");
		parameters.put("Language", Locale.getDefault().toString());
		request.addListener(this);
		request.execute(parameters);
	}

	@Override
	public void onResponse(String method, int tag, String response) {
		try {
			if (tag == 0) {
				JSONObject object = new JSONObject(response);
				if (object.getInt("state") == 0) {
					course = object.getString("course");
					
					// A status such as "2-15" keeps only the integer before the first dash, giving
					// 2; a plain value is read directly as an int.
					if (object.getString("status").indexOf("-")>=0){
						status = Integer.parseInt(object.getString("status").split("-")[0]);
					}else{
						status = object.getInt("status");
					}
						
					location = new LatLng(object.getDouble("lat"), object.getDouble("lng"));

					// A null `lastLocation` makes the first response always count as a change.
					// After that, an exact match of both coordinates, course and status suppresses
					// the update.
					if (lastLocation == null || lastLocation.latitude != location.latitude || lastLocation.longitude != location.longitude || !course.equals(lastCourse) || status != lastStatus) {
		
						// The marker work is posted to `markerHandler` instead of being done here.
						// The baseline is stored afterwards, so the next identical response is
						// skipped.
						markerHandler.sendEmptyMessage(0);

						lastLocation = location;
						lastCourse = course;
						lastStatus = status;
					} 
				}
			} 

		} catch (JSONException e) {

			e.printStackTrace();
		}
		
	}

	
	/**
	 * Measures with `UNSPECIFIED` specs so the view takes its natural size, then lays it out at
	 * that size before building the drawing cache. The returned bitmap is that cache.
	 */
	public static Bitmap captureView(View v) {
		v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache();
		return v.getDrawingCache();
	}
	
	Handler pollHandler = new PanoRefreshHandler(this);

	
	
	@Override
	protected void onPause() {
		super.onPause();
		// The panorama fragment is told about lifecycle changes explicitly, alongside the
		// activity.
		panoramaFragment.onPause();
		// The interrupt is the only stop signal this class gives the thread that `onResume`
		// started.
		if(trackingThread != null)
			trackingThread.interrupt();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		panoramaFragment.onResume();
		// Each resume kicks `pollHandler` with message 0. It also creates a new thread, because a
		// `Thread` object that has finished cannot be started again.
		pollHandler.sendEmptyMessage(0);
		trackingThread = new Thread(new PanoTickRunnable(this));
		trackingThread.start();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled on key down by finishing at once, and returning true consumes the event.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN ) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
