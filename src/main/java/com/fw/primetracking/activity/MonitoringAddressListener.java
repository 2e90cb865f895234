/*
 * Geocode result handler for the Monitoring screen. It shows the address line prefixed by the
 * selected device name, or hides it when no address came back.
 */
package com.fw.primetracking.activity;

import android.view.View;

import com.fw.gps.util.AppSettings;
import com.fw.map.MapControl;

class MonitoringAddressListener implements MapControl.GeocodeListener {
	final Monitoring monitoring;
    
	MonitoringAddressListener (Monitoring monitoring) {
		this.monitoring = monitoring;
	}
	
	@Override
	public void onGeocode(String addressString) {
		if (addressString.length()>0) {
			this.monitoring.addressLayout.setVisibility(View.VISIBLE);
			// For example, device name Car and address text A are shown as Car:A.
			this.monitoring.addressText.setText(AppSettings.getInstance(this.monitoring).getSelectedDeviceName() + ":" +addressString);
		}else
		{
			this.monitoring.addressLayout.setVisibility(View.GONE);
		}
	}

}
