/*
 * Opens the zone editing screen for a new zone, flagged by the New extra, and waits for its result
 * with request code 0.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;

class ZoneAddClickListener implements View.OnClickListener {

	final DeviceZone zone;
	ZoneAddClickListener(DeviceZone zone) {
		this.zone = zone;
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent();
		intent.putExtra("New", true);
		intent.setClass(zone,DeviceZonePoint.class);
		zone.startActivityForResult(intent, 0);
	}

}
