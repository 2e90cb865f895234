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
			this.panoView.tiltLevel -= 1;
			
			if (this.panoView.tiltLevel <= 0) {
				this.panoView.requestTracking();
				this.panoView.tiltLevel = this.panoView.zoomLevel;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
