package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fw.audio.VoiceItem;
import com.fw.primetracking.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class AudioTest extends ServiceTestBase {

	static String ids(Audio audio) {
		StringBuilder s = new StringBuilder();
		for (VoiceItem v : audio.voiceList)
			s.append(v.getVoiceId());
		return s.toString();
	}

	@Test
	public void listShowsVoicesAndLongPressDeletesOne() {
		login("demo", "123456");
		ActivityController<Audio> c = Robolectric.buildActivity(Audio.class, new Intent(RuntimeEnvironment.getApplication(), Audio.class)).setup();
		Audio audio = c.get();
		waitFor(() -> audio.voiceList.size() == 3);
		assertEquals("123", ids(audio));
		ListView list = audio.findViewById(R.id.listview);
		waitFor(() -> list.getChildCount() == 4);
		assertEquals("2026/12/01 09:20:00", ((TextView) list.getChildAt(2).findViewById(R.id.textView_time)).getText().toString());
		list.getChildAt(2).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> audio.voiceList.size() == 2);
		assertEquals("13", ids(audio));
		assertEquals("[1, 3]", service.voices.keySet().toString());
		c.pause();
	}
}
