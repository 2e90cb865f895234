/*
 * Handles the choice in the zone options dialog: item 0 opens the zone editing screen for the
 * long-pressed zone, and item 1 replaces the options dialog with a delete confirmation. Both rely
 * on the selectedIndex set by the long press.
 */
package com.fw.primetracking.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fw.primetracking.R;

class ZoneOptionsListener implements DialogInterface.OnClickListener {

	final ZoneItemLongClickListener parent;
	ZoneOptionsListener(ZoneItemLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent();
			// These extras match the ones a plain tap sends, so the editor gets the same data
			// either way.
			intent.putExtra("id", parent.zone.zones.get(parent.zone.selectedIndex).userId);
			intent.putExtra("New", false);
			intent.putExtra("name", parent.zone.zones.get(parent.zone.selectedIndex).username);
			intent.putExtra("lat", parent.zone.zones.get(parent.zone.selectedIndex).email);
			intent.putExtra("lng", parent.zone.zones.get(parent.zone.selectedIndex).password);
			intent.putExtra("radius", parent.zone.zones.get(parent.zone.selectedIndex).phone);
			intent.setClass(parent.zone, DeviceZonePoint.class);
			parent.zone.startActivityForResult(intent, 0);
		} else if (which == 1) {
			// The options dialog is closed first, so only the confirmation stays on screen.
			dialog.dismiss();
			AlertDialog dlg = new AlertDialog.Builder(parent.zone).setTitle(R.string.notice).setMessage(R.string.sure_to_delete).setOnCancelListener(new DeleteDialogCancelListener(this)).create();
			// Confirm sends the delete request; Cancel, like cancelling the dialog, only closes
			// it.
			dlg.setButton(parent.zone.getResources().getString(R.string.confirm), new DeleteGeofenceListener(this));
			dlg.setButton2(parent.zone.getResources().getString(R.string.cancel), new DeleteGeofenceCancelListener(this));
			dlg.show();
		}
	}

}
