/*
 * Dismisses the request's loading dialog on the thread owning this Handler's Looper when the
 * worker posts a message.
 */
package com.fw.gps.util;

import android.os.Handler;
import android.os.Message;

class DialogDismissHandler extends Handler {
	
	WebServiceRequest request;

	DialogDismissHandler(WebServiceRequest request) {
		this.request = request;
	}
	
	@Override  
	public void handleMessage(Message msg) {
		// process incoming messages here
		try {
			super.handleMessage(msg);
			// Stays null when the show message never ran.
			if(this.request.progressDialog != null)
				this.request.progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
