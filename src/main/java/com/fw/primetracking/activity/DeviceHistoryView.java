/*
 * Shows a device's recorded track on a map fragment and lets the user step through or play back
 * its points. Once the map reports it has loaded, the track JSON from the intent extra
 * "historyData" is parsed into trackPoints; loadTrack then draws the route line and the start, end
 * and parking markers. The seek bar's progress is an index into trackPoints, and showPoint moves
 * one shared currentMarker to that point and writes its info text. Playback runs on playThread,
 * which startPlayback and stopPlayback replace or interrupt, and the play check box and seek-bar
 * touches drive both.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.fw.gps.model.DeviceInfo;
import com.fw.gps.util.AppSettings;
import com.fw.gps.util.DirectionUtil;
import com.fw.map.LatLng2;
import com.fw.map.MapStatus;
import com.fw.map.MapView;
import com.fw.map.Marker2;
import com.fw.map.Marker2.MarkerClickListener;
import com.fw.map.Overlay;
import com.fw.map.Polyline2;
import com.fw.primetracking.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备历史轨迹查看界面
 *
 */
public class DeviceHistoryView extends Activity implements MarkerClickListener {

	private ImageButton backButton;
	
	MapView mapView = null;
	
	CheckBox playCheckBox;
	SeekBar playSeekBar;
	SeekBar speedSeekBar;
	
	/**
	 * One-shot flag: when true, the next showPoint zooms to level 16 and highlights the marker,
	 * then clears the flag. Callers set it just before a user-driven jump.
	 */
	boolean focusNext = false;
	
	/**
	 * Parsed track in server order. Seek-bar progress values 0..size-1 index into this list.
	 */
	List<DeviceInfo> trackPoints;
	/**
	 * The route line and the start and end markers are created once and reused, so a reload
	 * replaces them rather than adding copies.
	 */
	Polyline2 routeLine; 
	Marker2 startMarker;
	Marker2 endMarker;
	Marker2 currentMarker;
	
	/**
	 * Null when no playback thread is running. Both startPlayback and stopPlayback replace it.
	 */
	private Thread playThread = null;
	
	Handler playHandler = new PlayHandler(this);
	
	/** 地图类型改变监听 */
	class MapTypeListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The current status is saved before the type switch and restored after it, so the
			// center and zoom survive the change.
			MapStatus status = mapView.getMapStatus();
			if (isChecked) {
				mapView.setMapType(mapView.getMapType(), 2);
			} else {
				mapView.setMapType(mapView.getMapType(), 1);
			}
			mapView.setMapStatus(status);
			
		}
	}
	
	/** 缩小地图事件监听 */
	class ZoomOutClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Steps one zoom level down from the current status. ZoomInClickListener below adds
			// one level the same way.
			MapStatus status = mapView.getMapStatus();
			mapView.setZoom(status.getZoom() - 1.0F);
		}
		
	}
	
	/** 放大地图事件监听 */
	class ZoomInClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			MapStatus status = mapView.getMapStatus();
			mapView.setZoom(status.getZoom() + 1.0F);
		}
		
	}
	
	/** 滚动条数据改变监听 */
	class ProgressListener implements OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only user drags move the marker here. Progress set from code does not go through
			// this branch.
			if (fromUser) {
				focusNext = true;
				showPoint(progress);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Playback is stopped while the thumb is held, so the thread and the user do not both
			// move the marker.
			stopPlayback();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Playback resumes on release only if the play box is still checked.
			if (playCheckBox.isChecked()) {
				startPlayback();			
			}
		}
		
	}
	
	/** 播放按钮事件监听 */
	class PlayToggleListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				startPlayback();
			} else {
				stopPlayback();
			}
		}
		
	}
	
	/** 历史轨迹返回界面 监听 */
	class HistoryBackListener implements OnClickListener {
		Activity context;
		public HistoryBackListener(Activity context) {
			this.context = context;
		}
		@Override
		public void onClick(View v) {
			
			context.finish();
		}
	}
	
	/** 地图加载监听 */
	class HistoryMapLoadedListener implements MapView.MapLoadedListener {
		Activity context;
		public HistoryMapLoadedListener(Activity context) {
			this.context= context;
		}
		@Override
		public void onMapLoaded() {
			// The track arrives as a JSON string in the launching intent. Parsing waits for the
			// map to load because drawing needs a ready map.
			String str = getIntent().getStringExtra("historyData");
			loadTrack(str);
		}
	}
	
	/**
	 * 创建的初始化函数
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Created before the layout and listeners, so a callback never sees a null list.
		trackPoints = new LinkedList<DeviceInfo>();

		setContentView(R.layout.devicehistoryview);
		
		backButton = (ImageButton)this.findViewById(R.id.mylocation_button_back);
		backButton.setOnClickListener(new HistoryBackListener(this));
	
		mapView = MapView.newInstance();

		// The map fragment is placed into the R.id.mapView container.
		FragmentTransaction fragmentTransaction = this.getFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.mapView, mapView);
		fragmentTransaction.commit();
		mapView.setOnFMapLoadedListener(new com.fw.primetracking.activity.HistoryMapLoadedListener(this));
		
		playCheckBox = (CheckBox) this.findViewById(R.id.checkBox_play);
		playCheckBox.setOnCheckedChangeListener(new com.fw.primetracking.activity.PlayToggleListener(this));

		playSeekBar = (SeekBar) this.findViewById(R.id.seekBar_play);
		speedSeekBar = (SeekBar) this.findViewById(R.id.seekBar_Speed);
		
		playSeekBar.setOnSeekBarChangeListener(new com.fw.primetracking.activity.ProgressListener(this));
		this.findViewById(R.id.button_zoomin).setOnClickListener(
				new com.fw.primetracking.activity.ZoomInClickListener(this));
		this.findViewById(R.id.button_zoomout).setOnClickListener(
				new com.fw.primetracking.activity.ZoomOutClickListener(this));

		CheckBox mapTypeCheckBox = (CheckBox) this
				.findViewById(R.id.checkBox_maptype);
		mapTypeCheckBox.setOnCheckedChangeListener(new com.fw.primetracking.activity.MapTypeListener(this));
		
	}
	
	/**
	 * Each call starts a fresh thread and overwrites playThread. stopPlayback interrupts only the
	 * thread held there.
	 */
	final void startPlayback() {
		playThread = new Thread(new PlaybackRunnable(this));
		playThread.start();
	}
	
	/**
	 * Interrupting asks the playback thread to end. Clearing the field marks that no playback is
	 * active.
	 */
	final void stopPlayback() {
		if(playThread != null) {
			playThread.interrupt();
		}
		playThread = null;
	}
	
	//将 轨迹数据  填充到 列表
	void loadTrack(String string) {
		try {
			// Only JSONException is handled below. A non-numeric lng, lat, s or stop value throws
			// past this catch.
			JSONObject jo = new JSONObject(string);
			// Cleared first, so a reload replaces the old track and a nonzero state leaves the
			// list empty.
			trackPoints.clear();
			//state 等于0 返回一系列的轨迹点
			if(jo.getInt("state") == 0) {
				JSONArray jr = jo.getJSONArray("devices");
				int len = jr.length();
				for(int i= 0; i<len; i++) {
					JSONObject rjo = jr.getJSONObject(i);
					DeviceInfo deviceInfo = new DeviceInfo();
					// Each point is tagged with the device currently selected in AppSettings, not
					// with a value from the JSON.
					deviceInfo.deviceId = AppSettings.getInstance(this).getSelectedDevice();
					deviceInfo.name = AppSettings.getInstance(this).getSelectedDeviceName();
				    deviceInfo.positionTime = rjo.getString("pt");//时间
				    deviceInfo.longitude =  Double.parseDouble(rjo.getString("lng"));//经度
				    deviceInfo.latitude = Double.parseDouble(rjo.getString("lat"));//纬度
				    deviceInfo.course = rjo.getString("c");//角度
				    deviceInfo.speed = Double.parseDouble(rjo.getString("s"));//速度
				    if(rjo.getInt("stop") ==1 ) {
				    	deviceInfo.stopped = true;
				    } else {
				    	deviceInfo.stopped = false;
				    }
				    deviceInfo.locationType = rjo.getInt("g");
				    deviceInfo.stopMinutes = rjo.getString("stm"); 
					
					// state 2 marks a stopped point and 1 a moving one. showPoint passes it to
					// DirectionUtil to choose the icon.
					if(deviceInfo.stopped) {
					    deviceInfo.state = 2;
					} else {
						deviceInfo.state = 1;
					}
				   
									    
				    trackPoints.add(deviceInfo);
				}
			}
			
			// An empty result, either from no points or from a nonzero state, shows a message and
			// closes the screen.
			if(trackPoints.size() == 0){
                Toast.makeText(this, R.string.no_result, 3000).show();
                finish();
            } else {
                drawRoute();
				drawMarkers();
				focusNext = true;
				playSeekBar.setProgress(0);
				// The maximum is the last index. For example, 10 points give progress values 0 to
				// 9.
				playSeekBar.setMax(trackPoints.size()-1);
            }
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//画 折线
	public void drawRoute(){
		// A line needs at least two track points.
		if(trackPoints.size() < 2) {
			return;
		}
		
		if(routeLine == null) {
			routeLine = new Polyline2();
			routeLine.setColor(Color.rgb(0, 255, 51));
			routeLine.setWidth(5);
		}
	
		List<LatLng2> points = new ArrayList<LatLng2>();
		for (int j = 0; j < trackPoints.size(); j++) {
			 LatLng2 latlngTemp = MapView.createLatLng(trackPoints.get(j).latitude,trackPoints.get(j).longitude);
			 // Consecutive points with equal WGS latitude and longitude are collapsed. For
			 // example, A, A, B becomes A, B.
			 if(points.size() > 0){		  
				 if(points.get(points.size() - 1).getWgsLat() != latlngTemp.getWgsLat() ||
				 points.get(points.size() - 1).getWgsLng() != latlngTemp.getWgsLng()){
					 points.add(latlngTemp);
				 }
			 }else{
				 points.add(latlngTemp);
			 }
			
		}
		
		// The line is added only if at least two distinct positions remain after collapsing, so a
		// track of one repeated spot draws no line.
		if(points.size() >= 2){
			routeLine.setPoints(points);
	    
		    mapView.addPolyline(routeLine);
		}
	
	}
	
	//画 轨迹点
	private void drawMarkers() {
		// Fewer than two points draw no markers, matching drawRoute.
		if(trackPoints.size() < 2)
			return;
		
		for(int i=0;i<trackPoints.size();i++)
		{
			// A stopped point always gets a parking marker, even at index 0 or the last index, and
			// then gets no start or end marker. The title holds the index, which onMarkerClick
			// reads back.
			if(trackPoints.get(i).stopped){
				 Marker2 marker = new Marker2();
				 marker.setId("parking_" + i);
				 marker.setTitle(String.valueOf(i));
				 marker.setType(Overlay.TYPE_CIRCLE);
				 marker.setOnMarkerClickListener(this);
				 marker.setPosition(
						MapView.createLatLng(trackPoints.get(i).latitude, trackPoints.get(i).longitude));
				marker.setIcon(R.drawable.midd_point);
				
				mapView.addMarker(marker);			
			} else {
				// Any previous start marker is removed first, so reloading does not leave a stale
				// one.
				if(i == 0) {
					if(startMarker != null) {
						mapView.removeMarker(startMarker);
					}
					
					startMarker = new Marker2();
					startMarker.setId("start");
					startMarker.setTitle(String.valueOf(i));
					startMarker.setType(Overlay.TYPE_CIRCLE);
					startMarker.setOnMarkerClickListener(this);
					startMarker.setPosition(
							MapView.createLatLng(trackPoints.get(i).latitude, trackPoints.get(i).longitude));
					startMarker.setIcon(R.drawable.start_point);
					
					mapView.addMarker(startMarker);										
				} else if(i == trackPoints.size()-1) {
					if(endMarker != null) {
						mapView.removeMarker(endMarker);
					}
						
					endMarker = new Marker2();
					endMarker.setId("end");
					endMarker.setTitle(String.valueOf(i));
					endMarker.setType(Overlay.TYPE_CIRCLE);
					endMarker.setOnMarkerClickListener(this);
					endMarker.setPosition(
							MapView.createLatLng(trackPoints.get(i).latitude, trackPoints.get(i).longitude));
					endMarker.setIcon(R.drawable.end_point);
					mapView.addMarker(endMarker);						
				}
			}			
		}
	}
	
	@Override
	protected void onDestroy() {
		
	 
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Clears the play box and interrupts any running thread before the map pauses. playThread
		// is not cleared here.
		playCheckBox.setChecked(false);
		if(playThread != null) {
			playThread.interrupt();
		}
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	
	void showPoint(int index) {
		// Empty lists and out-of-range indexes are ignored.
		if(trackPoints.size() <= 0 || index <0 || index>=trackPoints.size())
			return;
		
		LatLng2 position = MapView.createLatLng(trackPoints.get(index).latitude, trackPoints.get(index).longitude);

		// The moving marker is created once. Its title is set only here, and clicks on it are
		// routed by its id "marker", so the title is not read later.
		if(currentMarker == null) {
			currentMarker= new Marker2();
			currentMarker.setId("marker");
			currentMarker.setTitle(String.valueOf(index));
			currentMarker.setType(Overlay.TYPE_MARKER);
			currentMarker.setOnMarkerClickListener(this);
		}
		
		currentMarker.setPosition(position);
		// course must be an integer string, because it is parsed for both the icon and the course
		// name.
		currentMarker.setIcon(DirectionUtil.getDirectionDrawable(
				Integer.parseInt(trackPoints.get(index).course), trackPoints.get(index).state));
		String snippet;
		String type ="";
		// Codes not listed here, such as 3, leave the type label empty.
		switch (trackPoints.get(index).locationType) {
		case 0:
			type = "LBS";
			break;
		case 1:
			type = getResources().getString(R.string.GPS);
			break;
		case 2:
			type = "WIFI";
			break;
		case 4:
			type = "北斗";
			break;
		case 5:
			type = "GLONASS";
			break;

		}
		
		snippet = trackPoints.get(index).name + " " + type + "\n" + trackPoints.get(
						index).positionTime;
		
		if(trackPoints.get(index).stopped){
			// stopMinutes is split into days, hours and minutes. For example, 1570 gives day 1
			// (1440), hour 130/60 = 2 and minute 10. Hours appear whenever days do, even when
			// zero. For 45, only the minutes are shown.
			int day =  Integer.parseInt(trackPoints.get(index).stopMinutes)/(24*60);
			int hour = (Integer.parseInt(trackPoints.get(index).stopMinutes) - day*24*60 )/60;
			int minute = Integer.parseInt(trackPoints.get(index).stopMinutes) - day*24*60 - hour*60;
			snippet += "\n" + getResources().getString(R.string.parkingTime) + ":" + (day > 0 ? day + getResources().getString(R.string.day) : "" ) +
					(hour > 0 || day > 0 ? hour + getResources().getString(R.string.hour) : "" ) + minute + getResources().getString(R.string.minute);
		}else{
			// A moving point shows its speed and a course name taken from DirectionUtil.
			snippet += "\n" + getResources().getString(R.string.speed) + ":" + 
					trackPoints.get(index).speed + "Km/h"+"  "+getResources().getString(R.string.course)+":"+
					getResources().getString(DirectionUtil.getCourseName(Integer.parseInt(trackPoints.get(index).course)));

		}
		
		currentMarker.setSnippet(snippet);	
		
		// A fresh status sets the center. It sets zoom only on a focused jump, so plain playback
		// steps keep the user's zoom.
		MapStatus mapStatus = new MapStatus();
		mapStatus.setCenter(position);
		if(focusNext) {
			mapStatus.setZoom(16.0f);			
		}
		mapView.setMapStatus(mapStatus);
		mapView.addMarker(currentMarker);
		if(focusNext) {
			mapView.setHighlightMarker(currentMarker);			
		}
		// The flag is cleared so later playback steps only re-center.
		focusNext = false;
	}

	/**
	 * 标记点击事件
	 */
	@Override
	public void onMarkerClick(Marker2 marker) {
		// Clicking the moving marker just highlights it. Any other marker's title is parsed as a
		// track index, and the seek bar jumps there.
		if(marker.getId().equals("marker")) {
			mapView.setHighlightMarker(marker);
		} else {
			focusNext = true;
			playSeekBar.setProgress(Integer.parseInt(marker.getTitle()));
		}
	}

	
}
