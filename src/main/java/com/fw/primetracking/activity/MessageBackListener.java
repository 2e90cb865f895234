/*
 * Back-button click handler that finishes the DeviceMessage activity and closes the message
 * screen.
 */
package com.fw.primetracking.activity;

import android.view.View;

class MessageBackListener implements View.OnClickListener {
    final DeviceMessage owner;
    MessageBackListener(DeviceMessage activity) {
        owner = activity;
    }

		@Override
		public void onClick(View v) {
			owner.finish();
		}
	}
