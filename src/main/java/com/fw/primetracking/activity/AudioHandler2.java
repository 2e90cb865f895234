package com.fw.primetracking.activity;

import android.os.Handler;
import android.widget.Toast;

class AudioHandler2 extends Handler {
	final Audio audio;
	AudioHandler2(Audio audio){
		this.audio = audio;
	}
	@Override
	public void handleMessage(android.os.Message msg) {
		try {
			super.handleMessage(msg);
			audio.refreshHandler.sendEmptyMessage(0);
			Toast toast = Toast.makeText(audio, msg.what, 3000);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
};
