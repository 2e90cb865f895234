/*
 * Exit-confirm handler for DeviceList: it dismisses the dialog, stops the Alert service, then
 * kills its own process and exits.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.fw.primetracking.service.Alert;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final DeviceList owner;
    ExitConfirmListener(DeviceList activity) {
        owner = activity;
    }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
			Intent intent = new Intent();
			intent.setClass(owner, Alert.class);
			// The service is stopped first because killing the process ends this code before any
			// later call.
			owner.stopService(intent);
    		android.os.Process.killProcess(android.os.Process.myPid());
    		System.exit(0);
        }
}
