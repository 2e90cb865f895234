/*
 * Builds and shows the request's loading dialog with its loadingText when the worker posts a
 * message, running on this Handler's Looper thread rather than the worker.
 */
package com.fw.gps.util;

import android.os.Handler;
import android.os.Message;

class DialogShowHandler extends Handler {
	
	WebServiceRequest request;

	DialogShowHandler(WebServiceRequest request) {
		this.request = request;
	}
	
	@Override  
	public void handleMessage(Message msg) {
		// process incoming messages here
		try {
			super.handleMessage(msg);
			this.request.progressDialog = WebServiceRequest.createLoadingDialog(this.request.context, this.request.loadingText);
			this.request.progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
