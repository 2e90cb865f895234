/*
 * Minus button for the zone radius: it steps the seek bar down by one and redraws, doing nothing
 * once progress is already 0.
 */
package com.fw.primetracking.activity;

import android.view.View;

class RadiusDecreaseListener implements View.OnClickListener {

	final DeviceZonePoint point;
	RadiusDecreaseListener(DeviceZonePoint point) {
		this.point = point;
	}

	@Override
	public void onClick(View v) {
		if (point.radiusBar.getProgress() > 0) {
			point.radiusBar.setProgress(point.radiusBar.getProgress() - 1);
			point.updateRadius();
		}
	}

}
