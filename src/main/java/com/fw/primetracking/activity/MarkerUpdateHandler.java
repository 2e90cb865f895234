/*
 * Redraws the tracked device from owner.position each time a message arrives. It builds the map
 * point and creates the marker once, then reuses it. It sets a direction icon and a snippet giving
 * the device's name, location type, state, time, speed, course and stop time, then adds the marker
 * to the map. The active flag decides highlighting and zoom and is cleared afterwards. Route and
 * distance are refreshed last.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

import com.fw.gps.util.DirectionUtil;
import com.fw.map.MapStatus;
import com.fw.map.MapView;
import com.fw.map.Marker2;
import com.fw.map.Overlay;
import com.fw.primetracking.R;

class MarkerUpdateHandler extends Handler {
    final DeviceTracking owner;
    MarkerUpdateHandler(DeviceTracking activity) {
        owner = activity;
    }

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				owner.devicePoint = MapView.createLatLng(owner.position.latitude, owner.position.longitude);
				owner.showLocation(owner.devicePoint);
				// The marker is created only when absent, so later updates move the same object,
				// whose id is marker_ plus the device id.
				if(owner.mapMarker == null)
				{
					owner.mapMarker = new Marker2();
					owner.mapMarker.setId("marker_"+owner.deviceId);
					owner.mapMarker.setType(Overlay.TYPE_MARKER);
					owner.mapMarker.setOnMarkerClickListener(owner);
				}
				owner.mapMarker.setPosition(owner.devicePoint);
				// course is parsed as an integer string; a non-numeric value throws, and the catch
				// below skips the rest of this update.
				owner.mapMarker.setIcon(DirectionUtil.getDirectionDrawable(Integer.parseInt(owner.position.course), owner.position.state));
				String status = "";
				// States 0 to 4 map to resource labels; any other state leaves status empty.
				switch(owner.position.state)
				{
				case 0:
					status = owner.getResources().getString(R.string.notenabled);
					break;
				case 1:
					status = owner.getResources().getString(R.string.movement);
					break;
				case 2:
					status = owner.getResources().getString(R.string.stationary);
					break;
				case 3:
					status = owner.getResources().getString(R.string.offline);
					break;
				case 4:
					status = owner.getResources().getString(R.string.arrears);
					break;
				}
				
				
				if(owner.position.statusNote != null && owner.position.statusNote.length() > 0)
				{
					status += "\n"+owner.position.statusNote;
				}
				String type = "";
				switch(owner.position.locationType){
				case 0:
					type = "LBS";
					break;
				case 1:
					type = owner.getResources().getString(R.string.GPS);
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
				String tip = owner.position.name+" "+type+" "+status+"\n"+owner.position.positionTime+"\n"+owner.getResources().getString(R.string.speed)+":"+owner.position.speed+"Km/h"+"  "+owner.getResources().getString(R.string.course)+":"+owner.getResources().getString(DirectionUtil.getCourseName(Integer.parseInt(owner.position.course)));
				// stopMinutes splits into days, hours and minutes: 1565 gives 1440/1 day, then 125
				// left gives 2 hours and 5 minutes; hours are shown when nonzero or when days are
				// shown.
				if (owner.position.stopped && owner.position.stopMinutes != null && owner.position.stopMinutes.length() > 0) {
					int day = Integer.parseInt(owner.position.stopMinutes) / 1440;
					int hour = (Integer.parseInt(owner.position.stopMinutes) - day*24*60) / 60;
					int minute = Integer.parseInt(owner.position.stopMinutes) - day*24*60 - hour*60;
					tip += "\n"+owner.getResources().getString(R.string.parkingTime)+":"+(day > 0 ? day+owner.getResources().getString(R.string.day) : "")+(hour > 0 || day > 0 ? hour+owner.getResources().getString(R.string.hour) : "")+minute+owner.getResources().getString(R.string.minute);
				}
				owner.mapMarker.setSnippet(tip);
				owner.mapFragment.addMarker(owner.mapMarker);
				if (owner.active) {
					owner.mapFragment.setHighlightMarker(owner.mapMarker);
				}
				// selectMode 2 centres on the device on every update but zooms to 16 only while
				// active; selectMode 0 fits the bounds only while active.
				if (owner.selectMode == 2) {
					MapStatus mapStatus = new MapStatus();
					mapStatus.setCenter(owner.devicePoint);
					if (owner.active) {
						mapStatus.setZoom(16.0F);
					}
					owner.mapFragment.setMapStatus(mapStatus);
				} else if (owner.selectMode == 0) {
					if (owner.active) {
						owner.fitBounds();
					}
				}
				// Clearing active here keeps later updates from re-highlighting, re-zooming or
				// re-fitting.
				owner.active = false;
				owner.updateRoute();
				owner.updateDistance();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
