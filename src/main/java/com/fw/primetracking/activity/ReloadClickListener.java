/*
 * Click handler that reloads the device list by calling loadDevices(true) on DeviceList.
 */
package com.fw.primetracking.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final DeviceList owner;
    ReloadClickListener(DeviceList activity) {
        owner = activity;
    }

		@Override
		public void onClick(View arg0) {
			owner.loadDevices(true);
		}
	}
