/*
 * Starts following devices when a click leaves the device checkbox checked. It clears the person
 * toggle, swaps the checkbox for the device button, and selects the first device in the list,
 * centering on it at zoom 16.
 */
package com.fw.primetracking.activity;

import android.view.View;

import com.fw.map.MapStatus;
import com.fw.primetracking.R;

class DeviceToggleListener implements View.OnClickListener {
	final Monitoring monitoring;
	DeviceToggleListener(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void onClick(View v) {
		if(monitoring.deviceCheckBox.isChecked()){
			monitoring.personCheckBox.setChecked(false);
			monitoring.deviceCheckBox.setVisibility(View.GONE);
			monitoring.findViewById(R.id.btn_device).setVisibility(View.VISIBLE);
			monitoring.selectedIndex = 0;
			
			// With a null or empty device list, the checkbox and button swap still happens, but no
			// device is selected and viewMode keeps its old value.
			if(monitoring.devices != null && monitoring.selectedIndex <= monitoring.devices.size() -1){
				monitoring.selectDevice(monitoring.devices.get(monitoring.selectedIndex).deviceId);
				if(monitoring.deviceLocation != null){
					MapStatus mapStatus = new MapStatus();
					mapStatus.setCenter(monitoring.deviceLocation);
					mapStatus.setZoom(16);
					monitoring.mapFragment.setMapStatus(mapStatus);
				}
				// 2: follow the selected device
				monitoring.viewMode = 2;
			}
		}
	}
}
