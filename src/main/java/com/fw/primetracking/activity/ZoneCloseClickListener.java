/*
 * Close button of the zone list; it just finishes the zone screen.
 */
package com.fw.primetracking.activity;

import android.view.View;

class ZoneCloseClickListener implements View.OnClickListener {

	final DeviceZone zone;
	ZoneCloseClickListener(DeviceZone zone) {
		this.zone = zone;
	}

	@Override
	public void onClick(View v) {
		zone.finish();
	}

}
