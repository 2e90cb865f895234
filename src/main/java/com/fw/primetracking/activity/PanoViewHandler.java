/*
 * Handler that makes the no-panorama notice visible on PanoViewG when any message arrives. Errors
 * are printed and otherwise ignored.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PanoViewHandler extends Handler {
	final PanoViewG panoView;
	
	PanoViewHandler (PanoViewG panoView) {
		this.panoView = panoView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			super.handleMessage(msg);
			this.panoView.noPanoramaText.setVisibility(View.VISIBLE);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
