/*
 * Each click steps to the next device, centers on it at zoom 16 and follows it, then wraps to the
 * show-all state after the last device.
 */
package com.fw.primetracking.activity;

import android.view.View;

import com.fw.map.MapStatus;
import com.fw.primetracking.R;

class NextDeviceClickListener implements View.OnClickListener {
	final Monitoring monitoring;
	NextDeviceClickListener(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void onClick(View v) {
		monitoring.selectedIndex ++;
		if(monitoring.devices != null && monitoring.selectedIndex <= monitoring.devices.size() -1){
			monitoring.selectDevice(monitoring.devices.get(monitoring.selectedIndex).deviceId);
			if(monitoring.deviceLocation != null){
				MapStatus mapStatus = new MapStatus();
				mapStatus.setCenter(monitoring.deviceLocation);
				mapStatus.setZoom(16);
				monitoring.mapFragment.setMapStatus(mapStatus);
			}
			monitoring.viewMode = 2;
		}else{
			// Past the end, for example index 3 with three devices, the index resets to -1 so the
			// next click starts again at device 0.
			monitoring.selectedIndex = -1;
			monitoring.viewMode = 0;
			monitoring.deviceCheckBox.setChecked(false);
			monitoring.deviceCheckBox.setVisibility(View.VISIBLE);
			monitoring.findViewById(R.id.btn_device).setVisibility(View.GONE);
			monitoring.addressLayout.setVisibility(View.GONE);
		}
	}
}
