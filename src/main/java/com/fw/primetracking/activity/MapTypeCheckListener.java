/*
 * Switches the map display when the map-type checkbox changes. It keeps the current map type and
 * passes 2 when checked or 1 when unchecked.
 */
package com.fw.primetracking.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fw.primetracking.R;

class MapTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final Monitoring monitoring;
	MapTypeCheckListener(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		monitoring.mapFragment.getMapStatus();
		// The state is read from the checkbox view rather than from the isChecked argument.
		if(((CheckBox)monitoring.findViewById(R.id.checkBox_maptype)).isChecked()){
			monitoring.mapFragment.setMapType(monitoring.mapFragment.getMapType(), 2);
		}else{
			monitoring.mapFragment.setMapType(monitoring.mapFragment.getMapType(), 1);
		}
		
	}
}
