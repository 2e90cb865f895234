/*
 * Timer task that reports a command send timeout on the Setting screen when a progress dialog is
 * still set, then clears the timer reference.
 */
package com.fw.primetracking.activity;

import android.os.Looper;
import android.widget.Toast;

import com.fw.primetracking.R;

import java.util.TimerTask;

class SendTimeoutTask extends TimerTask {
	final Setting setting;
	
	SendTimeoutTask (Setting setting) {
		this.setting = setting;
	}
	
	@Override
	public void run() {
		// The timer thread has no Looper, and Toast needs one.
		Looper.prepare();
		if (setting.progressDialog != null) {
			Toast.makeText(setting, R.string.commandsendtimeout, 3000).show();
			// finishHandler is messaged only in the same case as the toast, when a progress dialog
			// exists.
			setting.finishHandler.sendEmptyMessage(0);
		}
		setting.timeoutTimer = null;
		Looper.myLooper().quitSafely(); // the loop delivers what is due, then the timer thread ends
		Looper.loop();
	}
}
