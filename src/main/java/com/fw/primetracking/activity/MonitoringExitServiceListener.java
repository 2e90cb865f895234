/*
 * Full exit from the Monitoring screen: it closes the dialog, stops the Alert background service
 * through an explicit intent, and then kills the app's own process.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.fw.primetracking.service.Alert;

class MonitoringExitServiceListener implements DialogInterface.OnClickListener {
	final Monitoring monitoring;
	MonitoringExitServiceListener(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();		
		intent.setClass(monitoring, Alert.class);
		monitoring.stopService(intent);
		Process.killProcess(Process.myPid());
		System.exit(0);
	}
}
