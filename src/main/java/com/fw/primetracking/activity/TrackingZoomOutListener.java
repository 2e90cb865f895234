/*
 * Zooms the tracking map out one level and re-enables zoom-in. Zoom-out is disabled once the
 * minimum is reached; for example, at 4 with a minimum of 3, one click reaches 3 and greys it out.
 */
package com.fw.primetracking.activity;

import android.view.View;

import com.fw.primetracking.R;

class TrackingZoomOutListener implements View.OnClickListener {

	final DeviceTracking tracking;
	TrackingZoomOutListener(DeviceTracking tracking) {
		this.tracking = tracking;
	}

	@Override
	public void onClick(View v) {
		float zoom = tracking.mapFragment.getMapStatus().getZoom();
		tracking.mapFragment.setZoom(zoom - 1);
		if (tracking.mapFragment.getMapStatus().getZoom() <= tracking.mapFragment.getMinZoomLevel()) {
			tracking.findViewById(R.id.button_zoomout).setEnabled(false);
		}
		tracking.findViewById(R.id.button_zoomin).setEnabled(true);
	}

}
