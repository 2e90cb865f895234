/*
 * Once the map finishes loading, redraws the zone radius on the zone editing screen.
 */
package com.fw.primetracking.activity;

import com.fw.map.MapControl;

class PointRefreshCallback implements MapControl.MapLoadedListener {

	final DeviceZonePoint point;
	PointRefreshCallback(DeviceZonePoint point) {
		this.point = point;
	}

	@Override
	public void onMapLoaded() {
		point.updateRadius();
	}

}
