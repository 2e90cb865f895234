/*
 * Closes a dialog shown on the Login screen and does nothing else.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnClickListener {
	final Login login;
	LoginDismissListener(Login login){
		this.login = login;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
