/*
 * Handler that asks DeviceTracking to send its locate command on each message, printing any
 * exception instead of throwing it.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final DeviceTracking owner;
    UpdateHandler(DeviceTracking activity) {
        owner = activity;
    }

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				owner.sendLocateCommand();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
