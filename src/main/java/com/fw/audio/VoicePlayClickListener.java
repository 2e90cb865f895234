package com.fw.audio;

import android.view.View;

/**
 * Plays the item bound at getView time. Each rebind installs a new listener.
 */
class VoicePlayClickListener implements View.OnClickListener {
	final VoiceAdapter adapter;
	final VoiceItem voice;

	VoicePlayClickListener(VoiceAdapter adapter, VoiceItem voice) {
		this.adapter = adapter;
		this.voice = voice;
	}

	@Override
	public void onClick(View v) {
		adapter.play(voice.getPath());
	}
}
