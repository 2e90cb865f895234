/*
 * Receives the user's own location on the zone editing screen and stores it as personLatLng.
 * Depending on trackingState, it then shows the markers or centers the map on that location.
 */
package com.fw.primetracking.activity;

import com.fw.map.LatLng2;
import com.fw.map.MapControl;
import com.fw.map.MapStatus;

class PointMyLocationListener implements MapControl.MyLocationListener {

	final DeviceZonePoint point;
	PointMyLocationListener(DeviceZonePoint point) {
		this.point = point;
	}

	@Override
	public void onMyLocationChanged(LatLng2 position) {
		if (position != null) {
			// Null fixes, exact zeros and fixes within 0.00000001 of zero on both axes are
			// dropped; for example, (0.000000005, -0.000000003) changes nothing.
			if (position.getWgsLat() != 0 || position.getWgsLng() != 0) {
				// Ignore positions that are practically zero
				if (position.getWgsLat() < 0.00000001 && position.getWgsLng() < 0.00000001
						&& position.getWgsLat() > -0.00000001 && position.getWgsLng() > -0.00000001) return;
				point.personLatLng = position;
				if (point.trackingState == 0) {
					if (point.autoCenter) {
						point.showMarkers();
					}
				} else if (point.trackingState == 1) {
					MapStatus mapStatus = new MapStatus();
					mapStatus.setCenter(point.personLatLng);
					point.mapView.setMapStatus(mapStatus);
				}
				// autoCenter is cleared after the first accepted fix in any state, so showMarkers
				// runs for it at most once.
				point.autoCenter = false;
			}
		}
	}

}
