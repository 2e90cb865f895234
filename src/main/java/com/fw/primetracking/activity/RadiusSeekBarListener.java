/*
 * Redraws the zone radius on every progress change, whether from a drag or from setProgress in
 * code; touch start and stop need no action.
 */
package com.fw.primetracking.activity;

import android.widget.SeekBar;

class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final DeviceZonePoint point;
	RadiusSeekBarListener(DeviceZonePoint point) {
		this.point = point;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		point.updateRadius();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
