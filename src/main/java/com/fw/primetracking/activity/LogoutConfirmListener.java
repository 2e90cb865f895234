/*
 * Confirm button of the logout confirmation; it reaches the home screen through its parent click
 * listener and calls logout there.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final HomeLogoutClickListener parent;
	LogoutConfirmListener(HomeLogoutClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.home.logout();
	}

}
