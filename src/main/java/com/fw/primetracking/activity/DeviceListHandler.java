/*
 * Handler that re-applies DeviceList's current filterMode whenever it receives a message,
 * rebuilding the visible list; exceptions are printed, not thrown.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

class DeviceListHandler extends Handler {
    final DeviceList owner;
    DeviceListHandler(DeviceList activity) {
        owner = activity;
    }

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				owner.filterDevices(owner.filterMode);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
