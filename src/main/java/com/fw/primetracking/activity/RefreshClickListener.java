/*
 * Click handler that reloads DeviceList's devices by calling loadDevices with true.
 */
package com.fw.primetracking.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final DeviceList owner;
    RefreshClickListener(DeviceList activity) {
        owner = activity;
    }

        @Override
        public void onClick(View v) {
            owner.loadDevices(true);
        }
}
