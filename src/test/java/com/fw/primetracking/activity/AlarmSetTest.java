package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.fw.gps.util.AppSettings;
import com.fw.primetracking.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AlarmSetTest extends ServiceTestBase {

	static AlarmSet open() {
		return Robolectric.buildActivity(AlarmSet.class, new Intent(RuntimeEnvironment.getApplication(), AlarmSet.class)).setup().get();
	}

	static AppSettings settings() {
		return AppSettings.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void changeReachesServiceAndComesBackAtNextLogin() {
		login("demo", "123456");
		AlarmSet screen = open();
		assertTrue(screen.alarmAlertBox.isChecked() && screen.alertSoundBox.isChecked() && screen.alertVibrationBox.isChecked());
		screen.alertSoundBox.performClick();
		waitFor(() -> toast() != null);
		assertEquals(text(R.string.saveSucess), toast());
		// Unchecking sound sets only the second flag of warnStr to 0. The others stay 1.
		assertEquals("1-0-1-1-1-1-1-1-1-1-1-1", service.users.get(1).warnStr);
		assertFalse(settings().isAlertSound());

		// The local flag is forced back to true, so the next login must restore false from the
		// service. This proves the value round-trips.
		settings().setAlertSound(true);
		ShadowToast.reset();
		login("demo", "123456");
		assertFalse(settings().isAlertSound());
		assertTrue(settings().isAlertVibration());
	}

	@Test
	public void alertOffClearsAndLocksSoundAndVibration() {
		login("demo", "123456");
		open().alarmAlertBox.performClick();
		waitFor(() -> ShadowToast.shownToastCount() == 3);
		// Turning the alert off clears the first three flags at once. Reopening shows sound and
		// vibration unchecked and disabled.
		assertEquals("0-0-0-1-1-1-1-1-1-1-1-1", service.users.get(1).warnStr);
		AlarmSet again = open();
		assertFalse(again.alarmAlertBox.isChecked() || again.alertSoundBox.isChecked() || again.alertVibrationBox.isChecked());
		assertFalse(again.alertSoundBox.isEnabled() || again.alertVibrationBox.isEnabled());
	}

	@Test
	public void refusedChangeIsNotStored() {
		login("demo", "123456");
		settings().setUserId(2); // an account the key does not reach
		open().alertVibrationBox.performClick();
		waitFor(() -> toast() != null);
		assertEquals(text(R.string.getdataerror), toast());
		// A refused save must leave the local vibration flag on.
		assertTrue(settings().isAlertVibration());
	}
}
