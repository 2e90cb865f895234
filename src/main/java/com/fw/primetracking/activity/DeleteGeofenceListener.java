/*
 * Confirm-button handler of the delete-zone dialog: it sends a DelGeofence request for the zone
 * selected on the zone screen, then closes the dialog.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;

import java.util.HashMap;

class DeleteGeofenceListener implements DialogInterface.OnClickListener {

	final ZoneOptionsListener parent;
	DeleteGeofenceListener(ZoneOptionsListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WebServiceRequest request = new WebServiceRequest(parent.parent.zone, 1, true, "DelGeofence");
		HashMap<String, Object> params = new HashMap<>();
		// The zone is looked up by selectedIndex when the button is clicked, so the long press
		// must still have that index pointing at the chosen entry.
		params.put("GeofenceID", parent.parent.zone.zones.get(parent.parent.zone.selectedIndex).userId);
		params.put("DeviceID", AppSettings.getInstance(parent.parent.zone).getSelectedDevice());
		// The zone screen receives the web service reply.
		request.addListener(parent.parent.zone);
		request.execute(params);
		dialog.dismiss();
	}

}
