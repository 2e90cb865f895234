/*
 * Keeps the map locked on the followed target: the own location in viewMode 1, the selected device
 * in viewMode 2, and nothing in viewMode 0.
 */
package com.fw.primetracking.activity;

import com.fw.map.LatLng2;
import com.fw.map.MapControl;
import com.fw.map.MapStatus;

class MapCameraChangeListener implements MapControl.MapStatusListener {
	final Monitoring monitoring;
	MapCameraChangeListener(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void onMapStatusChanged(MapStatus position) {
		LatLng2 location = null;
		if(monitoring.viewMode == 1){
			location = monitoring.personLocation;
		}else if(monitoring.viewMode == 2){
			location = monitoring.deviceLocation;
		}
		// Snaps back when either coordinate drifts more than 0.00001 degrees. For example, a pan
		// from latitude 22.50000 to 22.50002 differs by 0.00002, so it is undone.
		if(location != null && 
				(Math.abs(location.getWgsLat() - position.getCenter().getWgsLat()) > 0.00001 
						|| Math.abs(location.getWgsLng() - position.getCenter().getWgsLng()) > 0.00001)){
			MapStatus mapStatus = new MapStatus();
			mapStatus.setCenter(location);
			monitoring.mapFragment.setMapStatus(mapStatus);
		}
	}
}
