package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fw.gps.util.AppSettings;
import com.fw.primetracking.R;
import com.fw.primetracking.service.Alert;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Tests of the Home tab. Each test logs in against the tracker service that the base class starts
 * fresh.
 */
public class HomeTest extends ServiceTestBase {
	Context app = RuntimeEnvironment.getApplication();

	Home home() {
		return home("demo");
	}

	/**
	 * The permission assertion also takes that request off the started-activity queue. Later
	 * getNextStartedActivity calls then see the activity a click opened.
	 */
	Home home(String user) {
		Intent main = login(user, "123456");
		Main screen = Robolectric.buildActivity(Main.class, main).setup().get();
		assertEquals(0, screen.tabHost.getCurrentTab());
		Home home = (Home) StartExample.show(shadowOf(shadowOf(screen.tabHost).getCurrentTabSpec()).getContentAsIntent());
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
		return home;
	}

	/**
	 * Clicks the first match. A label with no menu entry throws IndexOutOfBoundsException.
	 */
	static void clickMenu(Home home, int label) {
		menuEntries(home, label).get(0).performClick();
	}

	static List<View> menuEntries(Home home, int label) {
		List<View> found = new java.util.ArrayList<>();
		// Only views under the view pager are searched, matched by the label's text in the current
		// locale.
		home.findViewById(R.id.viewpager).findViewsWithText((java.util.ArrayList<View>) found, home.getString(label), View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	@Test
	public void homeShowsDeviceStatusAndAlarmBar() {
		service.addWarning(101, "SOS");
		Home home = home();
		// The alarm bar appears only after the service reply has been handled on the main looper.
		waitFor(() -> home.alarmLayout.getVisibility() == View.VISIBLE);
		assertEquals("Van 101 " + text(R.string.movement) + " ", home.titleView.getText().toString());
		assertTrue(home.alarmText.getText().toString().endsWith(" SOS"));
		home.alarmLayout.performClick();
		assertEquals(DeviceMessage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuOpensEachScreen() {
		Home home = home();
		int[] labels = { R.string.Tracking, R.string.History, R.string.Electronic, R.string.Command, R.string.DeviceMessage, R.string.Report, R.string.UserInfo, R.string.AlarmSetting };
		Class<?>[] screens = { DeviceTracking.class, DeviceHistory.class, DeviceZone.class, Setting.class, DeviceMessage.class, Report.class, UserInfo.class, AlarmSet.class };
		// Labels and screens are paired by index, so both arrays must keep the same order and
		// length.
		for (int i = 0; i < labels.length; i++) {
			clickMenu(home, labels[i]);
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void riskEntryOpensWebOnlyWhenLoginCarriesFkurl() {
		Home home = home();
		clickMenu(home, R.string.RiskControl);
		Web web = (Web) StartExample.show(shadowOf(home).getNextStartedActivity());
		assertEquals(text(R.string.RiskControl), ((TextView) web.findViewById(R.id.textView_Title)).getText().toString());
		assertEquals("http://risk.example.com/control?user=demo", shadowOf(web.webView).getLastLoadedUrl());
		// LinkedHashMap keeps insertion order, so the toString comparison below is stable.
		Map<String, Boolean> located = new LinkedHashMap<>();
		for (String origin : new String[] { "http://risk.example.com", "http://elsewhere.example.org" })
			shadowOf(web.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> located.put(o, allow));
		assertEquals("{http://risk.example.com=true, http://elsewhere.example.org=false}", located.toString()); // only the opened site
		// demo_sub's login carries no fkurl, so it gets no Risk Control entry at all.
		assertTrue(menuEntries(home("demo_sub"), R.string.RiskControl).isEmpty());
	}

	@Test
	public void tabsAskBeforeExitOnBackAndLeaveOtherKeysToTheSystem() {
		login("demo", "123456");
		for (ActivityController<?> tab : new ActivityController<?>[] { Robolectric.buildActivity(Home.class).setup(),
				Robolectric.buildActivity(Message.class).setup(), Robolectric.buildActivity(Monitoring.class).setup() }) {
			// Reset so getLatestAlertDialog returns this tab's dialog, not one left by the
			// previous tab.
			ShadowDialog.reset();
			// false means the key is not consumed and the system handles it.
			assertFalse(tab.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
			assertTrue(tab.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertEquals(text(R.string.sure_to_exit), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			tab.pause();
		}
	}

	@Test
	public void newWarningBecomesNotification() {
		Home home = home();
		// Home starts Alert but Robolectric does not run it. The test creates it and starts it by
		// hand.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(Alert.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(Alert.class, started).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		service.addWarning(102, "Overspeed");
		// Sends the scheduled alarm's PendingIntent, so Alert polls the service once.
		fireAlarm();
		// The title is the device name directly followed by the warning text, with no separator.
		waitFor(() -> notified(notifications, "Car 102Overspeed"));
		service.addWarning(101, "SOS");
		fireAlarm();
		waitFor(() -> notified(notifications, "Van 101SOS"));
	}

	@Test
	public void expiredKeyMakesAlertLogInAgainAndHomeLogOut() {
		Home home = home();
		Robolectric.buildService(Alert.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		// users.get(1) is the demo account. Changing its key makes Alert's next run log in again
		// and store the new key.
		service.users.get(1).key = "demo-key-0002";
		fireAlarm();
		waitFor(() -> AppSettings.getInstance(app).getKey().equals("demo-key-0002"));
		service.users.get(1).key = "demo-key-0003";
		// With the key changed again, message 0 makes Home send the user to Login and clear the
		// stored key.
		home.handler.sendEmptyMessage(0);
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", AppSettings.getInstance(app).getKey());
	}

	@Test
	public void logoutReturnsToLoginWithKeyCleared() {
		Home home = home();
		clickMenu(home, R.string.logout);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the logout work queued by the dialog button before the checks.
		ShadowLooper.idleMainLooper();
		assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Alert.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertEquals("", AppSettings.getInstance(app).getKey());
	}

	/**
	 * Peeking leaves the alarm scheduled, so one test can fire it more than once. The checked
	 * exception from send is rethrown unchecked.
	 */
	void fireAlarm() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		try {
			shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The "" + concatenation turns a missing title into "null" instead of throwing.
	 */
	static boolean notified(NotificationManager notifications, String title) {
		for (Notification n : shadowOf(notifications).getAllNotifications())
			if (title.equals("" + n.extras.getCharSequence(Notification.EXTRA_TITLE)))
				return true;
		return false;
	}
}
