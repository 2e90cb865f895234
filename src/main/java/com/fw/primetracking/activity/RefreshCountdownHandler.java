/*
 * Countdown for DeviceTracking that ticks once per message. Each message lowers countdown; at zero
 * or below it requests a track and resets the count to countdownLimit, then shows the number left.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

import com.fw.primetracking.R;

class RefreshCountdownHandler extends Handler {
    final DeviceTracking owner;
    RefreshCountdownHandler(DeviceTracking activity) {
        owner = activity;
    }

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				owner.countdown--;
				if (owner.countdown <= 0) {
					owner.requestTrack();
					owner.countdown = owner.countdownLimit;
				}
				// The #n placeholder in refresh_timeout is replaced by the remaining count.
				owner.timeoutText.setText(owner.getResources().getString(
						R.string.refresh_timeout).replace("#n",
						String.valueOf(owner.countdown)));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
