package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fw.audio.VoiceItem;
import com.fw.primetracking.R;

import java.util.Timer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import trackerstub.TrackerService;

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
		// Long-pressing and confirming deletes voice 2 both in the list and on the service.
		list.getChildAt(2).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> audio.voiceList.size() == 2);
		assertEquals("13", ids(audio));
		assertEquals("[1, 3]", service.voices.keySet().toString());
		c.pause();
	}

	@Test
	public void commandTimeoutDismissesTheWaitAndEndsItsThread() throws InterruptedException {
		ActivityController<Audio> c = open();
		Audio audio = c.get();
		audio.progressDialog = new ProgressDialog(audio);
		audio.timer = new Timer();
		// The task is run on its own thread. It must end within five seconds and clear
		// progressDialog.
		Thread timeout = new Thread(new CommandTimeoutTask(audio));
		timeout.start();
		timeout.join(5000);
		assertFalse(timeout.isAlive());
		waitFor(() -> audio.progressDialog == null);
		assertEquals(text(R.string.commandsendtimeout), toast());
		c.pause();
	}

	ActivityController<Audio> open() {
		login("demo", "123456");
		return Robolectric.buildActivity(Audio.class, new Intent(RuntimeEnvironment.getApplication(), Audio.class)).setup();
	}

	@Test
	public void recordPollsUntilTheDeviceAnswersAndLongRecordingSendsItsLength() {
		// With isXm 0 the button sends a plain REC command. With isXm 1 a length picker opens
		// first.
		service.devices.get(101).isXm = 0;
		ActivityController<Audio> c = open();
		Audio audio = c.get();
		waitFor(() -> audio.voiceList.size() == 3);
		TrackerService.Voice v = new TrackerService.Voice();
		v.id = 4; v.device = 101; v.path = "/voice/101/4.amr"; v.createTime = "2026/12/01 09:40:00"; v.length = "6"; v.source = "0";
		// Voice 4 is added before recording so the poll after success finds it.
		service.voices.put(4, v);
		audio.findViewById(R.id.btn_command).performClick();
		waitFor(() -> audio.progressDialog != null);
		TrackerService.Command rec = service.commands.get(2);
		assertEquals("REC:", rec.type + ":" + rec.param);
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end); // GetResponse: no answer yet, so the app polls again in 5 s
		// No toast while the command has no response.
		assertNull(toast());
		service.respond(rec.id, "REC OK");
		waitFor(() -> audio.progressDialog == null);
		assertEquals(text(R.string.commandsendsuccess), toast());
		waitFor(() -> audio.voiceList.size() == 4); // GetVoiceNew, every 5 s
		assertEquals("1234", ids(audio));
		c.pause();

		service.devices.get(101).isXm = 1;
		c = open();
		c.get().findViewById(R.id.btn_command).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) ((ViewGroup) shadowOf(d).getView()).getChildAt(0)).setSelection(1);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> toast() != null);
		assertEquals(text(R.string.commandsending), toast());
		assertEquals("SREC:60", service.commands.get(3).type + ":" + service.commands.get(3).param);
		c.pause();
	}
}
