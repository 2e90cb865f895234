/*
 * Sends an empty message to the audio screen's newVoiceHandler, sleeps five seconds, and repeats
 * until the thread is interrupted.
 */
package com.fw.primetracking.activity;

class AudioRefreshRunnable implements Runnable {

	final Audio audio;
	AudioRefreshRunnable(Audio audio) {
		this.audio = audio;
	}

	@Override
	public void run() {
		try {
			while (true) {
				audio.newVoiceHandler.sendEmptyMessage(0);
				Thread.sleep(5000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
