/*
 * Dialog button handler for the home screen that only dismisses the dialog it belongs to.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class HomeDialogDismissListener implements DialogInterface.OnClickListener {

	final Home home;
	HomeDialogDismissListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
