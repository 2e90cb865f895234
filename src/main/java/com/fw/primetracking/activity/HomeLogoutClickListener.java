/*
 * Shows a logout confirmation dialog. Confirming goes through LogoutConfirmListener to the home
 * screen's logout, and cancelling only closes the dialog; both button handlers get this listener
 * so they can reach the home screen.
 */
package com.fw.primetracking.activity;

import android.app.AlertDialog;
import android.view.View;

import com.fw.primetracking.R;

class HomeLogoutClickListener implements View.OnClickListener {

	final Home home;
	HomeLogoutClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(home);
		dialog.setMessage(R.string.sure_to_logout);
		dialog.setTitle(R.string.notice);
		dialog.setPositiveButton(R.string.confirm, new LogoutConfirmListener(this));
		dialog.setNegativeButton(R.string.cancel, new LogoutCancelListener(this));
		dialog.create().show();
	}

}
