/*
 * Takes the user's location on the tracking screen and stores it as personPoint. While the screen
 * is resumed, it also recenters or fits the view and refreshes the route and distance.
 */
package com.fw.primetracking.activity;

import com.fw.map.LatLng2;
import com.fw.map.MapControl;
import com.fw.map.MapStatus;

class TrackingMyLocationListener implements MapControl.MyLocationListener {

	final DeviceTracking tracking;
	TrackingMyLocationListener(DeviceTracking tracking) {
		this.tracking = tracking;
	}

	@Override
	public void onMyLocationChanged(LatLng2 position) {
		if (position != null) {
			// Nulls, exact zeros and fixes within 0.00000001 of zero on both axes are dropped
			// before anything is stored.
			if (position.getWgsLat() != 0 || position.getWgsLng() != 0) {
				// Ignore positions that are practically zero
				if (position.getWgsLat() < 0.00000001 && position.getWgsLng() < 0.00000001
						&& position.getWgsLat() > -0.00000001 && position.getWgsLng() > -0.00000001) return;
				tracking.personPoint = position;
				if (tracking.resumed) {
					if (tracking.selectMode == 0 && tracking.created) {
						tracking.fitBounds();
					} else if (tracking.selectMode == 1) {
						MapStatus mapStatus = new MapStatus();
						mapStatus.setCenter(tracking.personPoint);
						tracking.mapFragment.setMapStatus(mapStatus);
					}
					// created is cleared on the first resumed fix, so fitBounds runs at most once,
					// and only if selectMode is 0 at that moment.
					tracking.created = false;
					tracking.updateRoute();
					tracking.updateDistance();
				}
			}
		}
	}
}
