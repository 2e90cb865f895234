/*
 * Plus button for the zone radius: it steps the seek bar up by one and redraws, doing nothing once
 * progress reaches the bar's maximum.
 */
package com.fw.primetracking.activity;

import android.view.View;

class RadiusIncreaseListener implements View.OnClickListener {

	final DeviceZonePoint point;
	RadiusIncreaseListener(DeviceZonePoint point) {
		this.point = point;
	}

	@Override
	public void onClick(View v) {
		if (point.radiusBar.getProgress() < point.radiusBar.getMax()) {
			point.radiusBar.setProgress(point.radiusBar.getProgress() + 1);
			point.updateRadius();
		}
	}

}
