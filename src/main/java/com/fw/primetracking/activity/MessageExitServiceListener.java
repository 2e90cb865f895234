/*
 * Full exit from the Message screen: it closes the dialog, stops the Alert background service
 * through an explicit intent, and then kills the app's own process.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.fw.primetracking.service.Alert;

class MessageExitServiceListener implements DialogInterface.OnClickListener {
	final Message message;
	MessageExitServiceListener(Message message){
		this.message = message;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();		
		intent.setClass(message, Alert.class);
		message.stopService(intent);
		Process.killProcess(Process.myPid());
		System.exit(0);
	}
}
