/*
 * Timer task that fires when a command gets no reply in time. It shows a timeout toast and asks
 * the screen to dismiss its progress dialog, then tears down the timer it shares with the screen.
 */
package com.fw.primetracking.activity;

import android.os.Looper;
import android.widget.Toast;

import com.fw.primetracking.R;

import java.util.TimerTask;

class CommandTimeoutTask extends TimerTask {

	final Audio audio;
	CommandTimeoutTask(Audio audio) {
		this.audio = audio;
	}

	@Override
	public void run() {
		// The timer thread has no looper, and a Toast needs one on the thread that creates it.
		Looper.prepare();
		if (audio.progressDialog != null) {
			Toast.makeText(audio, R.string.commandsendtimeout, 3000).show();
			audio.dismissProgressHandler.sendEmptyMessage(0);
		}
		audio.timer.cancel();
		audio.timer.purge();
		audio.timer = null;
		Looper.myLooper().quitSafely(); // the loop delivers what is due, then the timer thread ends
		Looper.loop();
	}

}
