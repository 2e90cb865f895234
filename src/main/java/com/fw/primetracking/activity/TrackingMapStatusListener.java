/*
 * Map status listener on the tracking screen that recenters the map on the followed point whenever
 * the view drifts away from it.
 */
package com.fw.primetracking.activity;

import com.fw.map.LatLng2;
import com.fw.map.MapControl;
import com.fw.map.MapStatus;

class TrackingMapStatusListener implements MapControl.MapStatusListener {

	final DeviceTracking tracking;
	TrackingMapStatusListener(DeviceTracking tracking) {
		this.tracking = tracking;
	}

	@Override
	public void onMapStatusChanged(MapStatus mapStatus) {
		LatLng2 position = null;
		// selectMode 1 follows personPoint and 2 follows devicePoint; other modes, or a point not
		// yet known, leave the map free.
		if (tracking.selectMode == 1) {
			position = tracking.personPoint;
		} else if (tracking.selectMode == 2) {
			position = tracking.devicePoint;
		}
		if (position != null) {
			// Keep the map centered on the followed position
			if (Math.abs(position.getWgsLat() - mapStatus.getCenter().getWgsLat()) > 0.00001 || Math.abs(position.getWgsLng() - mapStatus.getCenter().getWgsLng()) > 0.00001) {
				// This runs only when latitude or longitude is off by more than 0.00001 degrees;
				// an offset of 0.000004 on both counts as centered.
				MapStatus newStatus = new MapStatus();
				newStatus.setCenter(position);
				tracking.mapFragment.setMapStatus(newStatus);
			}
		}
	}

}
