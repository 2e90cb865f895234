/*
 * Handler that, on any message it receives, asks the owning Audio activity to load a new voice,
 * printing any exception instead of throwing it.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

class AudioNewVoiceHandler extends Handler {
    final Audio owner;
    AudioNewVoiceHandler(Audio activity) {
        owner = activity;
    }

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				owner.loadNewVoice();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
