/*
 * Zooms the tracking map in one level and re-enables zoom-out. Zoom-in is disabled once the
 * maximum is reached; for example, at 18 with a maximum of 19, one click reaches 19 and greys it
 * out.
 */
package com.fw.primetracking.activity;

import android.view.View;

import com.fw.primetracking.R;

class TrackingZoomInListener implements View.OnClickListener {

	final DeviceTracking tracking;
	TrackingZoomInListener(DeviceTracking tracking) {
		this.tracking = tracking;
	}

	@Override
	public void onClick(View v) {
		float zoom = tracking.mapFragment.getMapStatus().getZoom();
		tracking.mapFragment.setZoom(zoom + 1);
		if (tracking.mapFragment.getMapStatus().getZoom() >= tracking.mapFragment.getMaxZoomLevel()) {
			tracking.findViewById(R.id.button_zoomin).setEnabled(false);
		}
		tracking.findViewById(R.id.button_zoomout).setEnabled(true);
	}

}
