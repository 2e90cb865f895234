package com.fw.audio;

import android.media.MediaPlayer;

/**
 * Starts playback as soon as prepareAsync has finished.
 */
class VoicePreparedListener implements MediaPlayer.OnPreparedListener {

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
