package com.fw.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fw.primetracking.R;

import java.io.IOException;
import java.util.List;

/** Voice rows: the device's (remote) on the left, the app's (local) on the right; tapping a row's voice plays it. */
public class VoiceAdapter extends BaseAdapter {
	private final Context context;
	private final List<VoiceItem> voices;
	private MediaPlayer player;

	public VoiceAdapter(Context context, List<VoiceItem> voices) {
		this.context = context;
		this.voices = voices;
	}

	@Override
	public int getCount() {
		return voices.size();
	}

	@Override
	public Object getItem(int position) {
		return voices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout's root must be a LinearLayout, because the cast below sets its gravity.
			convertView = LayoutInflater.from(context).inflate(R.layout.voice_item, parent, false);
		}
		// Rows are reused, so gravity, texts and the click listener are set again on every bind.
		VoiceItem voice = voices.get(position);
		((LinearLayout) convertView).setGravity(voice.isRemote() ? Gravity.LEFT : Gravity.RIGHT);
		((TextView) convertView.findViewById(R.id.textView_time)).setText(voice.getCreateTime());
		TextView length = (TextView) convertView.findViewById(R.id.textView_voice);
		// The length string is shown followed by the R.string.second text.
		length.setText(voice.getLength() + context.getString(R.string.second));
		length.setOnClickListener(new VoicePlayClickListener(this, voice));
		return convertView;
	}

	void play(String path) {
		// Only one player exists at a time: the previous one is released first.
		stopPlayback();
		player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.setOnPreparedListener(new VoicePreparedListener());
			// play returns at once. Playback starts in VoicePreparedListener when preparation
			// finishes.
			player.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Call this when the screen goes away. Calling it twice is harmless, since player is nulled.
	 */
	public void stopPlayback() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
