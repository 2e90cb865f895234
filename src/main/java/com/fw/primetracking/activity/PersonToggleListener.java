/*
 * Person toggle on the monitoring map. Checking it drops any device selection and highlight and
 * follows the own location; unchecking it returns to showing all devices.
 */
package com.fw.primetracking.activity;

import android.view.View;

import com.fw.map.MapStatus;
import com.fw.primetracking.R;

class PersonToggleListener implements View.OnClickListener {
	final Monitoring monitoring;
	PersonToggleListener(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void onClick(View v) {
		if(monitoring.personCheckBox.isChecked()){
			monitoring.selectedIndex = -1;
			monitoring.deviceCheckBox.setChecked(false);
			monitoring.deviceCheckBox.setVisibility(View.VISIBLE);
			monitoring.findViewById(R.id.btn_device).setVisibility(View.GONE);
			monitoring.addressLayout.setVisibility(View.GONE);
			monitoring.mapFragment.clearHighlightMarker();
			// Without a known own location, the map is not moved, but viewMode still becomes 1.
			if(monitoring.personLocation != null){
				MapStatus mapStatus = new MapStatus();
				mapStatus.setCenter(monitoring.personLocation);
				mapStatus.setZoom(16);
				monitoring.mapFragment.setMapStatus(mapStatus);
			}
			// 1: follow own location
			monitoring.viewMode = 1;
		}else{
			// 0: show all devices
			monitoring.viewMode = 0;
		}
	}
}
