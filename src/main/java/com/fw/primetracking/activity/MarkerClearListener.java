/*
 * Tapping a marker's pop-up leaves device-follow mode. It sets the selection index to -1 and
 * viewMode to 0, unchecks and shows the device checkbox again, and hides the device button and the
 * address panel.
 */
package com.fw.primetracking.activity;

import android.view.View;

import com.fw.map.MapControl;
import com.fw.map.Marker2;
import com.fw.primetracking.R;

class MarkerClearListener implements MapControl.PopClickListener {
	final Monitoring monitoring;
	MarkerClearListener(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void onPopClick(Marker2 marker) {
		monitoring.selectedIndex = -1;
		monitoring.viewMode = 0;
		monitoring.deviceCheckBox.setChecked(false);
		monitoring.deviceCheckBox.setVisibility(View.VISIBLE);
		monitoring.findViewById(R.id.btn_device).setVisibility(View.GONE);
		monitoring.addressLayout.setVisibility(View.GONE);
	}
}
