/*
 * Exit handler that closes the dialog, overwrites the stored key and stops the Alert service, then
 * kills the app's own process.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.fw.gps.util.AppSettings;
import com.fw.primetracking.service.Alert;

class LogoutExitListener implements DialogInterface.OnClickListener {

	final Home home;
	LogoutExitListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppSettings.getInstance(home).setKey("");
		Intent intent = new Intent();
		intent.setClass(home, Alert.class);
		home.stopService(intent);
		// Everything that must happen on exit has to come before this call, because killing the
		// process ends this code.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

}
