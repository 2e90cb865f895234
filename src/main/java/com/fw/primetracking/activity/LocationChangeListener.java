/*
 * Tracks the phone's own position for the monitoring map. It drops null or near-(0, 0) fixes, then
 * refreshes the markers or recenters the map depending on viewMode.
 */
package com.fw.primetracking.activity;

import com.fw.map.LatLng2;
import com.fw.map.MapControl;
import com.fw.map.MapStatus;

class LocationChangeListener implements MapControl.MyLocationListener {
	final Monitoring monitoring;
	LocationChangeListener(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void onMyLocationChanged(LatLng2 myLocation) {
		// A fix within 1e-8 degrees of zero on both latitude and longitude counts as no fix.
		if(myLocation == null || (myLocation.getWgsLat() == 0 && myLocation.getWgsLng() == 0) 
				|| (myLocation.getWgsLat() < 1e-8 && myLocation.getWgsLng() < 1e-8
						&& myLocation.getWgsLat() > -1e-8 && myLocation.getWgsLng() > -1e-8)){
			return;
		}
		monitoring.personLocation = myLocation;
		if(!monitoring.running)return;
		if(monitoring.viewMode == 0 && monitoring.dataLoaded){
			monitoring.refreshMarkers();
		}else if(monitoring.viewMode == 1){
			MapStatus mapStatus = new MapStatus();
			mapStatus.setCenter(monitoring.personLocation);
			monitoring.mapFragment.setMapStatus(mapStatus);
		}
		// Cleared on every running update, so this path refreshes the markers at most once per
		// data load.
		monitoring.dataLoaded = false;
	}
}
