package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fw.gps.util.AppSettings;
import com.fw.primetracking.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import trackerstub.TrackerService;

/**
 * Drives the Setting screen and SettingRecord against the service object that ServiceTestBase
 * holds in service.
 */
public class SettingTest extends ServiceTestBase {

	/** Logs in, selects the device and opens Setting with the intent Home sends; waits for GetDeviceSetInfo. */
	Setting open(int device) {
		login("demo", "123456");
		AppSettings app = AppSettings.getInstance(RuntimeEnvironment.getApplication());
		app.setSelectedDevice(device);
		app.setCommand(service.devices.get(device).sendCommand);
		app.setXm(service.devices.get(device).isXm == 1);
		// Clearing old dialogs makes the wait below see this activity's loading dialog, not one
		// left by an earlier open() in the same test.
		ShadowDialog.reset();
		Intent intent = new Intent();
		intent.setClass(RuntimeEnvironment.getApplication(), Setting.class);
		Setting setting = Robolectric.buildActivity(Setting.class, intent).setup().get();
		// A dialog that has been shown and then dismissed marks GetDeviceSetInfo as answered.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		return setting;
	}

	/**
	 * The menu names in display order, read by inflating each row.
	 */
	static List<String> menu(Setting setting) {
		ListView list = setting.findViewById(R.id.listView);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView_name)).getText().toString());
		return names;
	}

	/**
	 * Resolved strings for the ids, in the same form that menu() returns, so the two can be
	 * compared.
	 */
	static List<String> texts(int... ids) {
		List<String> names = new ArrayList<>();
		for (int id : ids)
			names.add(text(id));
		return names;
	}

	/** Clicks the menu item and returns its dialog's content view. */
	static ViewGroup item(Setting setting, int name) {
		ListView list = setting.findViewById(R.id.listView);
		// The first row with that name is clicked; long_audio appears twice in device 101's menu.
		int i = menu(setting).indexOf(text(name));
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		// For items that start an activity, this is whatever dialog was opened last, and callers
		// ignore it.
		return (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	/**
	 * Clicks OK, then runs everything that is queued on the main looper.
	 */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Confirms the dialog and returns the command it sent; the stand-in answers it before the app polls, so the polling ends (and its timer is cancelled). */
	TrackerService.Command send() throws InterruptedException {
		int before = service.commands.size();
		synchronized (service) {
			confirm(); // the stand-in takes the request only once the click has been handled
		}
		// Waits up to about 5 s (500 × 10 ms) for the request to arrive on the service's thread.
		for (int i = 0; i < 500 && service.commands.size() == before; i++)
			Thread.sleep(10); // no looper idling here: the app must not poll yet
		TrackerService.Command c = service.commands.get(service.nextId(service.commands) - 1);
		// Counted before responding, so the wait below sees the new success toast and not an
		// earlier one.
		int toasts = ShadowToast.shownToastCount();
		service.respond(c.id, c.type + " OK");
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(text(R.string.commandsendsuccess), toast());
		return c;
	}

	@Test
	public void commandsFromDialogsReachTheServiceAndTheRecord() throws Exception {
		Setting setting = open(101);
		Spinner mode = (Spinner) item(setting, R.string.work_pattern).getChildAt(0);
		assertEquals(1, mode.getSelectedItemPosition());
		// The parameter sent is the spinner position, so WKMD 2 is expected.
		mode.setSelection(2);
		TrackerService.Command c = send();
		assertEquals("WKMD 2", c.type + " " + c.param);
		item(setting, R.string.oiloff);
		assertEquals("HFY", send().type);
		item(setting, R.string.oilon);
		assertEquals("DY", send().type);

		setting.findViewById(R.id.button_list).performClick();
		SettingRecord record = Robolectric.buildActivity(SettingRecord.class, shadowOf(setting).getNextStartedActivity()).setup().get();
		// Four records: the three sent here plus the one the service already holds for this
		// device.
		waitFor(() -> record.commandRecords.size() == 4);
		ListView list = record.findViewById(R.id.listView);
		// Row 0 is the latest command sent.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("DY", ((TextView) row.findViewById(R.id.list_item_textView_Name)).getText().toString());
		assertEquals(text(R.string.commandsendsuccess), ((TextView) row.findViewById(R.id.list_item_textView_Status)).getText().toString());
		assertEquals("DY OK", ((TextView) row.findViewById(R.id.list_item_textView_Command)).getText().toString());
		// Refresh reloads the list rather than appending to it, so the count stays 4.
		record.findViewById(R.id.button_refresh).performClick();
		waitFor(() -> !record.loading);
		assertEquals(4, record.commandRecords.size());
	}

	@Test
	public void itemsOpenScreensAndOfflineActivationSendsSms() {
		Setting setting = open(101);
		EditText phone = (EditText) item(setting, R.string.offline_activation).getChildAt(0);
		// Offline activation goes by SMS to the number typed, not through the service.
		phone.setText("+447700900999");
		confirm();
		assertEquals("+447700900999", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("LMT,0#", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		// These items start an activity rather than opening a dialog.
		item(setting, R.string.long_audio);
		assertEquals(Audio.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		item(setting, R.string.deviceinfo);
		assertEquals(DeviceInfo.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		item(setting, R.string.change_password);
		assertEquals(Password.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuFollowsModelAndPowerOffOnlyReportsSending() {
		assertEquals(texts(R.string.oiloff, R.string.oilon, R.string.setfence, R.string.removefence, R.string.work_pattern, R.string.alarmVibration,
				R.string.fall_off_alarm, R.string.alarm_type, R.string.device_reboot, R.string.set_master_number, R.string.voice_monitoring,
				R.string.long_audio, R.string.offline_activation, R.string.penetrate, R.string.long_audio, R.string.deviceinfo, R.string.change_password),
				menu(open(101)));
		Setting setting = open(102);
		assertEquals(texts(R.string.setfence, R.string.removefence, R.string.work_pattern, R.string.center_number, R.string.whitelist,
				R.string.voice_monitoring, R.string.languageAndTimeZone, R.string.removeAlert, R.string.alarmVibration, R.string.alarmDisplacement,
				R.string.shutdown, R.string.deviceinfo, R.string.change_password), menu(setting));
		// For power-off, the app only reports that it is sending. The command is stored as id 2,
		// after the one the service starts with.
		item(setting, R.string.shutdown);
		confirm();
		waitFor(() -> toast() != null);
		assertEquals(text(R.string.commandsending), toast());
		assertEquals("POWEROFF", service.commands.get(2).type);
	}

	@Test
	public void offlineDeviceRefusesCommandsAndUploadIntervalIsBounded() throws Exception {
		// Device 103 is offline, so the app refuses before sending and only the initial command
		// exists.
		Setting setting = open(103);
		item(setting, R.string.instant_positioning);
		confirm();
		waitFor(() -> toast() != null);
		assertEquals(text(R.string.device_offline), toast());
		assertEquals(1, service.commands.size());

		// The status changes on the service only; the next attempt succeeds without reopening
		// Setting.
		service.devices.get(103).status = "1";
		item(setting, R.string.instant_positioning);
		assertEquals("CR", send().type);
		EditText interval = (EditText) item(setting, R.string.upload_interval).getChildAt(0);
		Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// 5 is rejected with a parameter error and nothing is sent; 60 is accepted below.
		interval.setText("5");
		confirm();
		assertEquals(text(R.string.parameter_error), toast());
		assertEquals(2, service.commands.size());
		EditText custom = new EditText(setting);
		// 99999999999 exceeds Integer.MAX_VALUE (2147483647).
		custom.setText("99999999999");
		new WorkModeListener(setting, custom).onClick(dialog, AlertDialog.BUTTON_POSITIVE); // not an int: nothing sent
		assertEquals(2, service.commands.size());
		interval.setText("60");
		TrackerService.Command c = send();
		assertEquals("UPLOAD 60", c.type + " " + c.param);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void unansweredCommandIsAskedAgainFiveSecondsLaterWithoutHoldingTheScreen() {
		Setting setting = open(101);
		// onResponse must return at once (under a second) and must not wait out the five seconds
		// itself.
		long start = System.currentTimeMillis();
		// state 0 with isResponse 0 means command 2 has not been answered yet.
		setting.onResponse("GetCommandResponse_New", 2, "{\"state\":0,\"isResponse\":0}");
		assertTrue(System.currentTimeMillis() - start < 1000);
		setting.commandId = 1; // answered by the device meanwhile
		int toasts = ShadowToast.shownToastCount();
		// Advancing the looper clock by 5 s runs the repeated poll, which now reports success.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(text(R.string.commandsendsuccess), toast());
	}

	@Test
	public void commandRecordLoadsTheNextPageWhenScrolledToTheEnd() {
		Setting setting = open(101);
		// Ids 2 to 32 add 31 records. With the one already present that makes 32, so page 1 holds
		// 30 and page 2 holds 2.
		for (int i = 2; i <= 32; i++) {
			TrackerService.Command c = new TrackerService.Command();
			c.id = i; c.device = 101; c.type = "CR"; c.param = ""; c.sendDate = "2026/12/01 10:00:00"; c.isSend = 1;
			service.commands.put(i, c);
		}
		setting.findViewById(R.id.button_list).performClick();
		SettingRecord record = Robolectric.buildActivity(SettingRecord.class, shadowOf(setting).getNextStartedActivity()).setup().get();
		waitFor(() -> record.commandRecords.size() == 30);
		ListView list = record.findViewById(R.id.listView);
		// Scrolling to the last row of page 1 loads page 2; idling for 2 s lets the smooth scroll
		// finish.
		list.smoothScrollToPosition(29);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor(() -> record.commandRecords.size() == 32);
		assertEquals(2, record.pageNo);
		// The last row is the command the service starts with.
		assertEquals("WKMD", ((TextView) list.getAdapter().getView(31, null, list).findViewById(R.id.list_item_textView_Name)).getText().toString());
	}
}
