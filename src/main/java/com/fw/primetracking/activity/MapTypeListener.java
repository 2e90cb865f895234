/*
 * Checkbox listener on the history map that keeps the current map type and passes 2 as the second
 * setMapType argument when checked, or 1 when not.
 */
package com.fw.primetracking.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fw.primetracking.R;

class MapTypeListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceHistoryView owner;
    MapTypeListener(DeviceHistoryView activity) {
        owner = activity;
    }

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			owner.mapView.getMapStatus();
			// The state is read back from checkBox_maptype rather than taken from isChecked.
			if (((CheckBox) owner.findViewById(R.id.checkBox_maptype)).isChecked()) {
				owner.mapView.setMapType(owner.mapView.getMapType(), 2);
			} else {
				owner.mapView.setMapType(owner.mapView.getMapType(), 1);
			}
		}
    };
