/*
 * Cancel listener for the delete-zone confirmation: when the dialog is cancelled, for example with
 * Back, it only dismisses it.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class DeleteDialogCancelListener implements DialogInterface.OnCancelListener {

	final ZoneOptionsListener parent;
	DeleteDialogCancelListener(ZoneOptionsListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}
