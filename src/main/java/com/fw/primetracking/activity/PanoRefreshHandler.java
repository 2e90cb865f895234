/*
 * Counts down one step per message and requests tracking each time the count reaches zero, then
 * restarts the count from countdownLimit.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

class PanoRefreshHandler extends Handler {
	final PanoViewG panoView;
	
	PanoRefreshHandler (PanoViewG panoView) {
		this.panoView = panoView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			super.handleMessage(msg);			
			this.panoView.countdown -= 1;
			
			// For example, with countdownLimit 10 every tenth message triggers a request. Using <=
			// also covers a count that was already zero or below.
			if (this.panoView.countdown <= 0) {
				this.panoView.requestTracking();
				this.panoView.countdown = this.panoView.countdownLimit;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
