/*
 * Shows a toast about a network error in the request's context when a message arrives, but only
 * for requests created with loading text.
 */
package com.fw.gps.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fw.primetracking.R;

class ErrorToastHandler extends Handler {

	WebServiceRequest request;

	ErrorToastHandler(WebServiceRequest request) {
		this.request = request;
	}
	
	@Override  
	public void handleMessage(Message msg) {
		// process incoming messages here
		try {
			super.handleMessage(msg);
			if(this.request.loadingText != null)
				Toast.makeText(this.request.context, R.string.waring_internet_error, 3000).show();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
