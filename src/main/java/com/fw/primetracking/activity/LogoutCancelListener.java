/*
 * Cancel button of the logout confirmation; it closes the dialog and does nothing else.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {

	final HomeLogoutClickListener parent;
	LogoutCancelListener(HomeLogoutClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
