/*
 * Handles a tap on a search result. It records the chosen device in AppSettings, broadcasts the
 * choice and closes the search screen.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fw.gps.util.AppSettings;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchDevice searchDevice;
	
	SearchItemClickListener (SearchDevice searchDevice) {
		this.searchDevice = searchDevice;
	}
	
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// position indexes filteredDevices, so the list on screen must be built from that same
		// list, in the same order.
		AppSettings.getInstance(searchDevice).setSelectedDevice(searchDevice.filteredDevices.get(position).deviceId);
		AppSettings.getInstance(searchDevice).setSelectedDeviceName(searchDevice.filteredDevices.get(position).deviceName);
		AppSettings.getInstance(searchDevice).setCommand(searchDevice.filteredDevices.get(position).sendCommand);
		Intent intent = new Intent();
		// The action is the app package name plus .device. The fromSearch extra marks that the
		// choice came from this screen.
		intent.setAction(searchDevice.getPackageName() + ".device");
		intent.putExtra("deviceId", searchDevice.filteredDevices.get(position).deviceId);
		intent.putExtra("fromSearch", true);
		searchDevice.sendBroadcast(intent);
		searchDevice.finish();
	}
}
