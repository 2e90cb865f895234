/*
 * Applies a fresh device list to the monitoring map on the UI thread. Each device whose state,
 * course or coordinates differ from the devicesById snapshot gets its marker created or moved, its
 * direction icon and info text rebuilt, and the marker re-added; unchanged devices are skipped.
 * After the pass, the camera follows the selected device in viewMode 2 or the markers are
 * refreshed in viewMode 0. The first pass after creation also zooms in and records the selected
 * marker.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.DirectionUtil;
import com.fw.map.LatLng2;
import com.fw.map.MapStatus;
import com.fw.map.MapView;
import com.fw.map.Marker2;
import com.fw.map.Overlay;
import com.fw.primetracking.R;

/**
 * 设备位置更新处理
 * 
 */
class MonitoringMarkerHandler extends Handler {
	final Monitoring monitoring;
	MonitoringMarkerHandler(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void handleMessage(android.os.Message msg) {
		try {
			super.handleMessage(msg);
			for (int i = 0; i < monitoring.devices.size(); i++) {
				int deviceId = monitoring.devices.get(i).deviceId;
				// A device counts as changed when it is new, or when its state, course text,
				// latitude or longitude differ from the stored copy; a change in speed alone does
				// not trigger a redraw.
				if(!monitoring.devicesById.containsKey(deviceId)
						|| monitoring.devicesById.get(deviceId).state != monitoring.devices.get(i).state
						|| !TextUtils.equals(monitoring.devicesById.get(deviceId).course, monitoring.devices.get(i).course)
						|| monitoring.devicesById.get(deviceId).latitude != monitoring.devices.get(i).latitude
						|| monitoring.devicesById.get(deviceId).longitude != monitoring.devices.get(i).longitude){
		    		LatLng2 location = MapView.createLatLng(monitoring.devices.get(i).latitude, monitoring.devices.get(i).longitude);
		    		// Markers are reused by device ID, and the title is set only when a marker is
		    		// first created.
		    		Marker2 marker = monitoring.markersById.get(deviceId);
		    		if(marker == null){
		    			marker = new Marker2();
		    			marker.setId(String.valueOf(deviceId));
		    			marker.setType(Overlay.TYPE_TEXT);
		    			marker.setOnMarkerClickListener(monitoring);
		    			marker.setTitle(monitoring.devices.get(i).name);
		    			monitoring.markersById.put(deviceId, marker);
		    		}
		    		marker.setPosition(location);
		    		// course is parsed as an integer; a non-numeric value throws into the outer
		    		// catch, which ends this pass.
		    		marker.setIcon(DirectionUtil.getDirectionDrawable(Integer.parseInt(monitoring.devices.get(i).course),
		    				monitoring.devices.get(i).state));
		    		// Only the device saved as selected updates deviceLocation, and only the first
		    		// pass after creation makes its marker the highlighted one.
		    		if(AppSettings.getInstance(monitoring).getSelectedDevice() == monitoring.devices.get(i).deviceId){
		    			monitoring.deviceLocation = location;
		    			if(monitoring.created){
		    				monitoring.selectedMarker = marker;
		    			}
		    		}
		    		String status = "";
		    		// States 0 to 4 map to labels; any other state leaves the status empty.
		    		switch(monitoring.devices.get(i).state){
		    		case 0:
		    			//设备不上线
		    			status = monitoring.getResources().getString(R.string.notenabled);
		    			break;
		    		case 1:
		    			status = monitoring.getResources().getString(R.string.movement); 
		    			break;
		    		case 2:
		    			status = monitoring.getResources().getString(R.string.stationary); 
		    			break;
		    		case 3:
		    			status = monitoring.getResources().getString(R.string.offline); 
		    			break;
		    		case 4:
		    			status = monitoring.getResources().getString(R.string.arrears); 
		    			break;
		    		}
		    		if(monitoring.devices.get(i).statusNote != null && monitoring.devices.get(i).statusNote.length() > 0){
		    			status += "\n" + monitoring.devices.get(i).statusNote;
		    		}
		    		String posType = "";
		    		// Location types 0, 1, 2, 4 and 5 get labels; 3 or any other value leaves the
		    		// label empty.
		    		switch(monitoring.devices.get(i).locationType){
		    		case 0:
		    			posType = "LBS";
		    			break;
		    		case 1:
		    			posType = monitoring.getResources().getString(R.string.GPS);
		    			break;
		    		case 2:
		    			posType = "WIFI";
		    			break;
		    		case 4:
		    			posType = "北斗"; 
		    			break;
		    		case 5:
		    			posType = "GLONASS"; 
		    			break;
		    		}
		    		String markerDescription = monitoring.devices.get(i).name + " " + posType + " " + status + "\n" 
		    				+ monitoring.devices.get(i).positionTime 
		    				+ "\n" + monitoring.getResources().getString(R.string.speed) + ":" + monitoring.devices.get(i).speed + "Km/h  " + monitoring.getResources().getString(R.string.course) + ":" + monitoring.getResources().getString(DirectionUtil.getCourseName(Integer.parseInt(monitoring.devices.get(i).course)));
		    		if(monitoring.devices.get(i).stopped && monitoring.devices.get(i).stopMinutes != null && monitoring.devices.get(i).stopMinutes.length() > 0){
		    			// stopMinutes splits into days, hours and minutes. For example, 1565 gives
		    			// 1 day, (1565-1440)/60 = 2 hours, and 5 minutes. Hours appear when they
		    			// or the days are nonzero, so 45 shows only "45" minutes.
		    			int days = (Integer.parseInt(monitoring.devices.get(i).stopMinutes) / 1440);
	        			int hours = (Integer.parseInt(monitoring.devices.get(i).stopMinutes) -(days * 24 * 60)) / 60;
	        			int minutes = (Integer.parseInt(monitoring.devices.get(i).stopMinutes) -(days * 24 * 60) - hours * 60);
		    			//显示时间
		    			markerDescription += "\n" + monitoring.getResources().getString(R.string.parkingTime) + ":"
		    					+ (days>0?days + monitoring.getResources().getString(R.string.day):"")
		    					 + (hours>0||days>0?hours + monitoring.getResources().getString(R.string.hour):"")
		    					 + minutes + monitoring.getResources().getString(R.string.minute);
		    		}
		    		marker.setSnippet(markerDescription);
		    		monitoring.mapFragment.addMarker(marker);
		    		
		    		// Stored after drawing, so the next pass compares against what is now on the
		    		// map.
		    		monitoring.devicesById.put(monitoring.devices.get(i).deviceId, monitoring.devices.get(i));
	    		}
			}
			// Zoom is set only on the first pass; later passes set just the center.
			if (monitoring.viewMode == 2 && monitoring.deviceLocation != null) {
				MapStatus mapStatus = new MapStatus();
				mapStatus.setCenter(monitoring.deviceLocation);
				if(monitoring.created){
					mapStatus.setZoom(16);
				}
				monitoring.mapFragment.setMapStatus(mapStatus);
			}else if(monitoring.viewMode == 0 && monitoring.created){
				monitoring.refreshMarkers();
			}
			if(monitoring.selectedMarker != null){
				monitoring.mapFragment.setHighlightMarker(monitoring.selectedMarker);
			}
			// Cleared after one pass, so later messages neither force the zoom nor reassign
			// selectedMarker.
			monitoring.created = false;
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}
};
