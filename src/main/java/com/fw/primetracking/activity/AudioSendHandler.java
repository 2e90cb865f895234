/*
 * Shows a blocking spinner on the Audio screen whenever a message arrives, with the text asking
 * the user to wait for the command response.
 */
package com.fw.primetracking.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.fw.primetracking.R;

class AudioSendHandler extends Handler {
	final Audio audio;
	
	AudioSendHandler (Audio audio) {
		this.audio = audio;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			super.handleMessage(msg);
			// The new dialog replaces audio.progressDialog, so code that closes it later must read
			// that field. Any failure while building or showing it is only printed.
			audio.progressDialog = new ProgressDialog(audio);
			audio.progressDialog.setMessage(audio.getResources().getString(R.string.commandsendwaitresponse));
			audio.progressDialog.setCancelable(false);
			audio.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			audio.progressDialog.show();		
		}catch (Exception e) {
			e.printStackTrace();
		}									
	}
}
