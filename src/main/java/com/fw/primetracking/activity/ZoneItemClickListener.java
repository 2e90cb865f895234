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
		intent.putExtra("id", zone.zones.get(zone.selectedIndex).id);
		intent.putExtra("New", false);
		intent.putExtra("name", zone.zones.get(zone.selectedIndex).name);
		intent.putExtra("lat", zone.zones.get(zone.selectedIndex).lat);
		intent.putExtra("lng", zone.zones.get(zone.selectedIndex).lng);
		intent.putExtra("radius", zone.zones.get(zone.selectedIndex).radius);
		intent.setClass(zone, DeviceZonePoint.class);
		zone.startActivityForResult(intent, 0);
	}

}
