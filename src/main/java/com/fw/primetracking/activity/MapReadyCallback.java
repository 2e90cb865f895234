/*
 * Google Map ready callback that stores the map on PanoViewG, configures it, then requests
 * tracking data.
 */
package com.fw.primetracking.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyCallback implements OnMapReadyCallback {

	final PanoViewG panoView;
	
	MapReadyCallback (PanoViewG panoView) {
		this.panoView = panoView;
	}
	
	@Override
	public void onMapReady(GoogleMap googleMap) {
		// PanoMarkerHandler clears and draws on panoView.map, so it depends on this field being
		// set.
		this.panoView.map = googleMap;
		this.panoView.configureMap();
		
		this.panoView.requestTracking();
	}
}
