/*
 * Exit button of a Login dialog: it closes the dialog, then kills the app's own process at once.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.os.Process;

class LoginExitListener implements DialogInterface.OnClickListener {
	final Login login;
	LoginExitListener(Login login){
		this.login = login;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Process.killProcess(Process.myPid());
	}
}
