/*
 * Map-type checkbox listener on the zone editing screen. It keeps the current map type and passes
 * 2 as the second argument when checkbox_maptype is checked, 1 when it is not.
 */
package com.fw.primetracking.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fw.primetracking.R;

class PointMapTypeListener implements CompoundButton.OnCheckedChangeListener {

	final DeviceZonePoint point;
	PointMapTypeListener(DeviceZonePoint point) {
		this.point = point;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		point.mapView.getMapStatus();
		// The checkbox is looked up by id instead of using isChecked, so the state of
		// checkbox_maptype decides.
		if (((CheckBox)point.findViewById(R.id.checkBox_maptype)).isChecked()) {
			point.mapView.setMapType(point.mapView.getMapType(), 2);
		} else {
			point.mapView.setMapType(point.mapView.getMapType(), 1);
		}
	}

}
