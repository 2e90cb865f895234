/*
 * Exit button of a Main dialog: it closes the dialog, then kills the app's own process.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.os.Process;

class MainExitListener implements DialogInterface.OnClickListener {
	final Main main;
	MainExitListener(Main main){
		this.main = main;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Process.killProcess(Process.myPid());
	}
}
