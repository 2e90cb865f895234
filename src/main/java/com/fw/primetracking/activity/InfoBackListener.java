/*
 * Back-button click handler that finishes the DeviceInfo activity, returning to the previous
 * screen.
 */
package com.fw.primetracking.activity;

import android.view.View;

class InfoBackListener implements View.OnClickListener {
    final DeviceInfo owner;
    InfoBackListener(DeviceInfo activity) {
        owner = activity;
    }

		@Override
		public void onClick(View arg0) {
			owner.finish();
		}
	}
