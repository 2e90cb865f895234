/*
 * Street View ready callback that stores the panorama on PanoViewG, enables panning, navigation,
 * zoom and street names, then requests tracking.
 */
package com.fw.primetracking.activity;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;

class PanoReadyCallback implements OnStreetViewPanoramaReadyCallback {

	final PanoViewG panoView;
	
	PanoReadyCallback (PanoViewG panoView) {
		this.panoView = panoView;
	}
	
	@Override
	public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
		// Until this runs, PanoMarkerHandler skips its panorama steps because panorama is null.
		this.panoView.panorama = panorama;
		panorama.setPanningGesturesEnabled(true);
		panorama.setUserNavigationEnabled(true);
		panorama.setZoomGesturesEnabled(true);
		panorama.setStreetNamesEnabled(true);
		this.panoView.requestTracking();
	}
}
