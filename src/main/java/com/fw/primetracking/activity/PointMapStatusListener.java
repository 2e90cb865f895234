/*
 * Map status listener on the zone editing screen. It keeps the map centered on the followed
 * position, and it refreshes the drawn radius when the zoom no longer matches the stored zoom
 * level.
 */
package com.fw.primetracking.activity;

import com.fw.map.LatLng2;
import com.fw.map.MapControl;
import com.fw.map.MapStatus;

class PointMapStatusListener implements MapControl.MapStatusListener {

	final DeviceZonePoint point;
	PointMapStatusListener(DeviceZonePoint point) {
		this.point = point;
	}

	@Override
	public void onMapStatusChanged(MapStatus mapStatus) {
		// trackingState 1 follows the user's own position and 2 follows the device; any other
		// state, or a position not yet known, leaves the map where the user moved it.
		LatLng2 position = null;
		if (point.trackingState == 1) {
			position = point.personLatLng;
		} else if (point.trackingState == 2) {
			position = point.deviceLatLng;
		}
		if (position != null) {
			// Keep the map centered on the followed position
			if (Math.abs(position.getWgsLat() - mapStatus.getCenter().getWgsLat()) > 0.00001 || Math.abs(position.getWgsLng() - mapStatus.getCenter().getWgsLng()) > 0.00001) {
				mapStatus = new MapStatus();
				mapStatus.setCenter(position);
				point.mapView.setMapStatus(mapStatus);
			}
		}
		// Whenever this zoom differs from zoomLevel, updateRadius redraws the circle.
		if (point.zoomLevel != mapStatus.getZoom()) {
			point.updateRadius();
		}
	}

}
