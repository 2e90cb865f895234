/*
 * Delivers the stored response to the request's listeners on this Handler's Looper thread, so
 * callbacks started by execute can touch views.
 */
package com.fw.gps.util;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	
	WebServiceRequest request;

	ResultHandler(WebServiceRequest request) {
		this.request = request;
	}
	
	@Override  
	public void handleMessage(Message msg) {
		// process incoming messages here
		try {
			super.handleMessage(msg);
			this.request.notifyListeners(this.request.action, this.request.requestType, this.request.response);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
