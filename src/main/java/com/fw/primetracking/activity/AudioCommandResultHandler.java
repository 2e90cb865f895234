/*
 * Ends a pending audio command on screen: any message dismisses the Audio screen's progress
 * indicator, then shows a toast whose text is the string resource whose ID is msg.what.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.widget.Toast;

class AudioCommandResultHandler extends Handler {
	final Audio audio;
	AudioCommandResultHandler(Audio audio){
		this.audio = audio;
	}
	@Override
	public void handleMessage(android.os.Message msg) {
		try {
			super.handleMessage(msg);
			audio.dismissProgressHandler.sendEmptyMessage(0);
			Toast toast = Toast.makeText(audio, msg.what, 3000);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
};
