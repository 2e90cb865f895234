/*
 * Broadcast receiver for the zone screen. On the com.fw.gps.refresh action it opens the zone
 * editor for a new zone, the same way the add button does; other actions are ignored.
 */
package com.fw.primetracking.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ZoneRefreshReceiver extends BroadcastReceiver {

	final DeviceZone zone;
	ZoneRefreshReceiver(DeviceZone zone) {
		this.zone = zone;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.fw.gps.refresh")) {
			Intent nextIntent = new Intent();
			nextIntent.putExtra("New", true);
			nextIntent.setClass(zone,DeviceZonePoint.class);
			zone.startActivityForResult(nextIntent, 0);
		}
	}

}
