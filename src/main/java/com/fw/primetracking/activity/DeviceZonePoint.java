/*
 * Lets the user define a circular geofence on a map, either new or loaded from intent extras for
 * editing. The circle's center is the current map center, and its radius comes from a seek bar in
 * 100 m steps, drawn as a RingView sized to match. On creation it asks the web service for the
 * selected device's last position; the reply fills a DeviceInfo and posts message 0 to uiHandler.
 * Saving posts the name, center, radius and GeofenceID, and a positive reply closes the screen
 * with result 1.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fw.gps.model.DeviceInfo;
import com.fw.gps.model.RingView;
import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;
import com.fw.map.LatLng2;
import com.fw.map.MapStatus;
import com.fw.map.MapView;
import com.fw.map.Marker2;
import com.fw.map.util.DistanceUtil;
import com.fw.primetracking.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and web-service response listener; the request code given to each
 * WebServiceRequest (0 for save, 1 for tracking) is what onResponse uses to tell the replies
 * apart.
 */
public class DeviceZonePoint extends Activity implements View.OnClickListener, WebServiceRequest.ResponseListener
{
	MapView mapView = null;
	
	boolean autoCenter = true;
	boolean autoZoom = true;
	int trackingState = 0;
	private double latitude;
	private double longitude;
	
	private Handler uiHandler = new PointMarkerHandler(this);

	private EditText nameInput;
	SeekBar radiusBar;
	private TextView radiusText;
	private RingView ringView;
	private RelativeLayout mapContainer;
	
	DeviceInfo devicePosition;
	LatLng2 personLatLng;
    LatLng2 deviceLatLng;
    float zoomLevel;
    
    Marker2 deviceMarker;
    
    /**
     * Sent as GeofenceID on save; it stays 0 unless the intent has "New" set to false and carries
     * an "id" extra.
     */
    private int geofenceId; //0表示添加 
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		 super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.devicezonepoint);
		 TextView titleTextView = (TextView) findViewById(R.id.textView_Title);
		 nameInput = (EditText) findViewById(R.id.editText_name);
		 findViewById(R.id.button_back).setOnClickListener(this);
		 findViewById(R.id.button_save).setOnClickListener(this);
		 findViewById(R.id.button_zoomin).setOnClickListener(this);
		 findViewById(R.id.button_zoomout).setOnClickListener(this);
		 findViewById(R.id.btn_person).setOnClickListener(this);
		 findViewById(R.id.btn_device).setOnClickListener(this);
		 Intent intent=getIntent();
		 geofenceId=0;
		 // "New" defaults to true, so an intent without it opens in add mode and ignores the lat,
		 // lng, id and name extras.
		 boolean isNew=intent.getBooleanExtra("New", true);
		 if(!isNew)
		 {
			 if(intent.getStringExtra("lat")!=null && intent.getStringExtra("lat").length()>0)
				 latitude=Double.parseDouble(intent.getStringExtra("lat"));
			 if(intent.getStringExtra("lng") !=null && intent.getStringExtra("lng").length()>0)
				 longitude=Double.parseDouble(intent.getStringExtra("lng"));
			 geofenceId=intent.getIntExtra("id",0);
			 nameInput.setText(intent.getStringExtra("name"));
			 titleTextView.setText(getResources().getString(R.string.editelEctronic));
		 }
		 else
		 {
			 titleTextView.setText(getResources().getString(R.string.addElectronic));
		 }
		 
		 radiusText = (TextView) findViewById(R.id.textView_radius);
		 radiusBar = (SeekBar) findViewById(R.id.seekBar_Radius);
		 if(intent.getStringExtra("radius")!=null && intent.getStringExtra("radius").length()>0)
			radiusBar.setProgress((int) (Double.parseDouble(intent.getStringExtra("radius")) / 100 - 1));
		 mapView=MapView.newInstance();
		 mapView.setLocationEnabled(true);
		 mapView.setOnFMapLoadedListener(new PointRefreshCallback(this));
		
		 FragmentManager fragmentManager = getFragmentManager();
		 FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		 fragmentTransaction.replace(R.id.mapView, mapView);
		 fragmentTransaction.commit();
		 
		 // 跳转到指定位置
		 if(latitude!=0 && longitude!=0){
			// A stored point with latitude or longitude exactly 0 counts as unset, since both
			// fields default to 0.
			autoCenter = false;
		    autoZoom = false;
		    LatLng2 point = MapView.createLatLng(latitude, longitude);
		    
		    MapStatus newMapStatus = new MapStatus();
		    newMapStatus.setCenter(point);
		    newMapStatus.setZoom(12f);
		    mapView.setMapStatus(newMapStatus);
		 }
		    
		 mapView.setOnFMapStatusChangedListener(new PointMapStatusListener(this));
		 mapView.setOnFMyLocationListener(new PointMyLocationListener(this));
	
		 ringView=new RingView(this);
		 mapContainer = (RelativeLayout) findViewById(R.id.relativeLayout_map);
		 // The ring starts at wrap-content size, centered in the map container; updateRadius later
		 // sets its pixel radius, size and margins.
		 RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		 lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 lp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		 mapContainer.addView(ringView, lp);
		 findViewById(R.id.button_increase).setOnClickListener(new RadiusIncreaseListener(this));
		
		 findViewById(R.id.button_reduce).setOnClickListener(new RadiusDecreaseListener(this));
		 ((CheckBox)findViewById(R.id.checkBox_maptype)).setOnCheckedChangeListener(new PointMapTypeListener(this));
		 radiusBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
		 requestTracking();
	 }
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.button_back:
			setResult(0);
			finish();
			break;
		case R.id.button_zoomin:
			// Each press moves one zoom level and disables this button at the maximum; zoom-out is
			// re-enabled because a step in was just taken.
			mapView.setZoom(mapView.getMapStatus().getZoom()+1);
			if(mapView.getMapStatus().getZoom()>=mapView.getMaxZoomLevel())
				findViewById(R.id.button_zoomin).setEnabled(false);
			findViewById(R.id.button_zoomout).setEnabled(true);
			break;
		case R.id.button_zoomout:
			mapView.setZoom(mapView.getMapStatus().getZoom()-1);
			if(mapView.getMapStatus().getZoom()<=mapView.getMinZoomLevel())
				findViewById(R.id.button_zoomout).setEnabled(false);
			
			findViewById(R.id.button_zoomin).setEnabled(true);
			break;
		case R.id.button_save:
			// The trimmed name must be non-empty; otherwise a toast is shown and nothing is sent.
			if (nameInput.getText().toString().trim()==null||nameInput.getText().toString().trim().length()==0)
			{
				Toast.makeText(this, R.string.name_empty, 3000).show();
				return;
			}
			// The geofence center is the point at the middle of the map, read in GCJ coordinates,
			// which is where the centered ring overlay is drawn.
			double lat = mapView.getMapStatus ().getCenter().getGcjLat();
			double lng = mapView.getMapStatus ().getCenter().getGcjLng();	
			double radius=0;
			try
			{
				// Progress 0 maps to 100 m and each step adds 100 m, so progress 9 gives 1000 m.
				radius = (radiusBar.getProgress() + 1) * 100;
				if(radius<100){
					Toast.makeText(this, R.string.radius_error_100, 3000).show();
					return;
				}
			}
			catch (Exception e)
			{
				Toast.makeText(this, R.string.radius_error, 3000).show();
				return;
			}
			
			WebServiceRequest request = new WebServiceRequest(this, 0, true, "SaveGeofence");
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Login type 0 sends the stored user id; any other login type sends -1.
			if(AppSettings.getInstance(this).getLoginType()==0)
				params.put("UserID", AppSettings.getInstance(this).getUserId());
			else
				params.put("UserID", -1);
			params.put("DeviceID",AppSettings.getInstance(this).getSelectedDevice());
			params.put("GeofenceName", nameInput.getText().toString().trim());
			params.put("Remark", "");
			params.put("Lat", String.valueOf (lat));
			params.put("Lng", String.valueOf (lng));
			params.put("Radius", String.valueOf (radius));
			params.put("GeofenceID", geofenceId);
			params.put("MapType", MapView.getMapSource());
			
			request.addListener(this);
			request.execute(params);
			break;
		case R.id.btn_person:
			if(personLatLng!=null){
				MapStatus newMapStatus = new MapStatus();
				newMapStatus.setZoom(16);
				newMapStatus.setCenter(personLatLng);
				mapView.setMapStatus(newMapStatus);
			}
			break;
		case R.id.btn_device:
			if(deviceLatLng!=null){
				MapStatus newMapStatus = new MapStatus();
				newMapStatus.setZoom(16);
				newMapStatus.setCenter(deviceLatLng);
				mapView.setMapStatus(newMapStatus);
			}
			break;
		}
	}
	
	/**
	 * With both positions known, passes the device point and then the person point to the map's
	 * addPoints. With only one known, it centers on that one at zoom 16. With neither, the map is
	 * left unchanged.
	 */
	final void showMarkers()
	{
		if (personLatLng!=null&&deviceLatLng!=null)
		{
			List<LatLng2> points=new LinkedList<LatLng2>();
			points.add(deviceLatLng);
			points.add(personLatLng);
			mapView.addPoints(points);
		}
		else if (deviceLatLng!=null)
		{
			MapStatus newMapStatus = new MapStatus();
			newMapStatus.setZoom(16);
			newMapStatus.setCenter(deviceLatLng);
			mapView.setMapStatus(newMapStatus);
		}
		else if (personLatLng!=null)
		{
			MapStatus newMapStatus = new MapStatus();
			newMapStatus.setZoom(16);
			newMapStatus.setCenter(personLatLng);
			mapView.setMapStatus(newMapStatus);
		}
	}
	
	/**
	 * Converts the radius in meters to pixels by taking its share of the visible east-west span,
	 * measured along the northern edge, and multiplying by the container width. For r = 500, a
	 * span of 5000 and a 1080 px container: ratio 0.1, radius 108 px, ring 216 px square, side
	 * margins (1080 - 216) / 2 = 432. The int cast happens before doubling, so 108.7 px still
	 * gives 216.
	 */
	final void updateRadius()
	{
		zoomLevel=mapView.getMapStatus().getZoom();
		int r = (radiusBar.getProgress() + 1) * 100;
		radiusText.setText(new StringBuilder().append(getResources().getString(R.string.radius)).append(" ").append(r).append(" m").toString());
		// 半径占地图可见宽度的比例，换算成像素
		double ratio=r/DistanceUtil.distance(mapView.getMapStatus().getNorthEast().getWgsLat(), mapView.getMapStatus().getNorthEast().getWgsLng(),mapView.getMapStatus().getNorthEast().getWgsLat(), mapView.getMapStatus().getSouthWest().getWgsLng());
		double px=ratio*mapContainer.getWidth();
		ringView.radius=px;
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)ringView.getLayoutParams();
		lp.width=(int)px*2;
		lp.height=(int)px*2;
		lp.setMargins((mapContainer.getWidth()-lp.width)/2, (mapContainer.getHeight()-lp.height)/2, (mapContainer.getWidth()-lp.width)/2, (mapContainer.getHeight()-lp.height)/2);
	}
	
	/**
	 * Sends the selected device, its time zone, the current map source and the default locale
	 * string, such as en_US; the reply is handled under request code 1.
	 */
	private void requestTracking() 
	{
		WebServiceRequest request = new WebServiceRequest(this, 1, false, "GetTracking");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("DeviceID", AppSettings.getInstance(this).getSelectedDevice());
		params.put("Model", 0);
		params.put("TimeZones", AppSettings.getInstance(this).getTimeZone());
		params.put("MapType", MapView.getMapSource());
		params.put("Language", Locale.getDefault().toString());
		request.addListener(this);
		request.execute(params);
	}

	@Override
	protected void onDestroy ()
	{
		super.onDestroy ();
	}

	/**
	 * The map fragment is paused before the activity and resumed after it, mirroring the lifecycle
	 * order.
	 */
	@Override
	protected void onPause()
	{
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mapView.onResume();
	}

	/**
	 * A save reply is a plain integer: above 0 shows success, sets result 1 and finishes; 0 or
	 * less only shows a failure toast and keeps the screen open.
	 */
	@Override
	public void onResponse(String serviceName, int requestCode, String content)
	{
		if(requestCode==0)//保存地理围栏
		{
			if(Integer.parseInt(content)>0)
			{
				Toast.makeText(this, R.string.saveSucess , 3000).show();
				setResult(1);
				finish();
			}else{
				Toast.makeText(this, R.string.savefailed , 3000).show();
				}
		}
		else if(requestCode==1)//查询最后位置信息
		{
			try
			{
				JSONObject json = new JSONObject(content);
				if (json.getInt("state") == 0)
				{
					devicePosition = new DeviceInfo();
					devicePosition.deviceId = AppSettings.getInstance(this).getSelectedDevice();
					devicePosition.name = AppSettings.getInstance(this).getSelectedDeviceName();
					devicePosition.positionTime = json.getString("positionTime");
					devicePosition.longitude = Double.parseDouble(json.getString("lng"));
					devicePosition.latitude = Double.parseDouble(json.getString("lat"));
					devicePosition.course = json.getString("course");
					devicePosition.speed = Double.parseDouble(json.getString("speed"));
					devicePosition.stopped = json.getInt("isStop") == 1;
					devicePosition.statusNote = "";
					// Status is either a bare number or number-dash-note: "3-Low battery" gives
					// state 3 and note "Low battery", while "3-" splits into one element because
					// trailing empty strings are dropped, so the note stays empty.
					if (json.getString("status").indexOf("-") >= 0)
					{
						String t[] = json.getString("status").split("-");
						devicePosition.state = Integer.parseInt(t[0]);
						if (t.length > 1)
							devicePosition.statusNote = t[1];
					}
					else
						devicePosition.state = json.getInt("status");
				}
				// Posted whether or not state was 0, so the handler can run while devicePosition
				// is still null; a JSONException skips the message entirely.
				uiHandler.sendEmptyMessage(0);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

    /**
     * Other actions go to the window first and fall back to onTouchEvent, the same order
     * Activity's own dispatch uses.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        boolean handled=false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前焦点
            View view = getCurrentFocus();
            // isTouchOutside returns false for a null focus, so view is non-null whenever the
            // keyboard is hidden.
            if (isTouchOutside(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            handled=super.dispatchTouchEvent(ev);
        }
        else
        {
            boolean windowHandled=getWindow().superDispatchTouchEvent(ev);
            if(windowHandled){
                handled=true;
            }else{
                handled = onTouchEvent(ev);
            }
        }
        return handled;
    }

    /**
     * Returns true only when view is an EditText and the touch lies strictly outside its window
     * rectangle. With left 20, top 300, width 400 and height 100, a touch at (420, 350) is on the
     * right edge and counts as outside.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            boolean isInView = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            return !isInView;
        }
        return false;
    }

}
