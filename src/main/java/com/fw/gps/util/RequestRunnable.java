/*
 * Body of the worker thread: posts the dialog show, performs the POST, hands the response to
 * listeners directly or through the result handler, then posts the dismiss.
 */
package com.fw.gps.util;

class RequestRunnable implements Runnable {
	
	WebServiceRequest request;

	RequestRunnable(WebServiceRequest request) {
		this.request = request;
	}

	public void run() {
		if(this.request.loadingText != null) {
			request.showDialogHandler.sendEmptyMessage(0);
		}

		this.request.response = request.sendRequest();
				
		if(this.request.notifyDirectly)
			request.notifyListeners(this.request.action, this.request.requestType, this.request.response);
		else
			request.successHandler.sendEmptyMessage(0);
		
		if(this.request.loadingText != null) {
			request.dismissDialogHandler.sendEmptyMessage(0);
		}
	}		
}
