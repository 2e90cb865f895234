/*
 * Shows a geocoded address on the tracking screen as the selected device's name, a colon and the
 * address; an empty result hides the address text instead.
 */
package com.fw.primetracking.activity;

import android.view.View;

import com.fw.gps.util.AppSettings;
import com.fw.map.MapControl;

class TrackingAddressListener implements MapControl.GeocodeListener {

	final DeviceTracking tracking;
	TrackingAddressListener(DeviceTracking tracking) {
		this.tracking = tracking;
	}

	@Override
	public void onGeocode(String address) {
		if (address.length() > 0) {
			tracking.addressText.setVisibility(View.VISIBLE);
			tracking.addressText.setText(AppSettings.getInstance(tracking).getSelectedDeviceName()+":"+address);
		} else {
			tracking.addressText.setVisibility(View.GONE);
		}
	}

}
