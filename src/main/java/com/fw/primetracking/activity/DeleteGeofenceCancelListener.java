/*
 * Cancel-button handler of the delete-zone confirmation; it closes the dialog and sends no delete
 * request.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class DeleteGeofenceCancelListener implements DialogInterface.OnClickListener {

	final ZoneOptionsListener parent;
	DeleteGeofenceCancelListener(ZoneOptionsListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
