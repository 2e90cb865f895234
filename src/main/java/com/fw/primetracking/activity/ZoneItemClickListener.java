/*
 * When a zone in the list is tapped, marks it as selected and refreshes the list. It then opens
 * the zone editing screen for that zone with New set to false.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ZoneItemClickListener implements AdapterView.OnItemClickListener {

	final DeviceZone zone;
	ZoneItemClickListener(DeviceZone zone) {
		this.zone = zone;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		zone.selectedIndex = position;
		zone.adapter.notifyDataSetChanged();
		Intent intent = new Intent();
		// The extras copy the selected entry's userId, username, email, password and phone under
		// the keys id, name, lat, lng and radius.
		intent.putExtra("id", zone.zones.get(zone.selectedIndex).userId);
		intent.putExtra("New", false);
		intent.putExtra("name", zone.zones.get(zone.selectedIndex).username);
		intent.putExtra("lat", zone.zones.get(zone.selectedIndex).email);
		intent.putExtra("lng", zone.zones.get(zone.selectedIndex).password);
		intent.putExtra("radius", zone.zones.get(zone.selectedIndex).phone);
		intent.setClass(zone, DeviceZonePoint.class);
		zone.startActivityForResult(intent, 0);
	}

}
