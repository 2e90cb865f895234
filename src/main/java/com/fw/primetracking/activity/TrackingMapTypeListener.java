/*
 * Map-type checkbox listener on the tracking screen. It keeps the fragment's current map type and
 * passes 2 as the second argument when checkbox_maptype is checked, 1 when it is not.
 */
package com.fw.primetracking.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fw.primetracking.R;

class TrackingMapTypeListener implements CompoundButton.OnCheckedChangeListener {

	final DeviceTracking tracking;
	TrackingMapTypeListener(DeviceTracking tracking) {
		this.tracking = tracking;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		tracking.mapFragment.getMapStatus();
		if (((CheckBox)tracking.findViewById(R.id.checkBox_maptype)).isChecked()) {
			tracking.mapFragment.setMapType(tracking.mapFragment.getMapType(), 2);
		} else {
			tracking.mapFragment.setMapType(tracking.mapFragment.getMapType(), 1);
		}
	}

}
