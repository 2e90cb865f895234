/*
 * Returns the monitoring map to show-all mode: both follow toggles off, device controls and
 * address panel reset, highlight cleared, and markers redrawn.
 */
package com.fw.primetracking.activity;

import android.view.View;

import com.fw.primetracking.R;

class ResetTrackingClickListener implements View.OnClickListener {
	final Monitoring monitoring;
	ResetTrackingClickListener(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void onClick(View v) {
		// setChecked does not fire the toggles' click listeners, so their follow logic does not
		// run here.
		monitoring.personCheckBox.setChecked(false);
		monitoring.deviceCheckBox.setChecked(false);
		monitoring.deviceCheckBox.setVisibility(View.VISIBLE);
		monitoring.findViewById(R.id.btn_device).setVisibility(View.GONE);
		monitoring.addressLayout.setVisibility(View.GONE);
		monitoring.mapFragment.clearHighlightMarker();
		monitoring.viewMode = 0;
		
		monitoring.refreshMarkers();
	}
}
