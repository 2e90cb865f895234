package com.fw.primetracking.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.Application;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import trackerstub.TrackerService;

/** Starts the tracker service stand-in for each test and points the app's serverPath setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {
	TrackerService service;

	@Before
	public void startService() throws Exception {
		// Clears the static AppSettings instance and Application device array so no test sees the
		// previous test's settings or devices. The names must match those classes' fields.
		for (String[] f : new String[][] { { "com.fw.gps.util.AppSettings", "instance" }, { "com.fw.gps.util.Application", "deviceArray" } }) {
			Field field = Class.forName(f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		service = TrackerService.start();
		// Must follow the reset, so the setting lands in the fresh AppSettings instance.
		AppSettings.getInstance(RuntimeEnvironment.getApplication()).setServerPath(service.url());
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Runs the main looper until the condition holds: service replies arrive on worker threads. */
	static void waitFor(BooleanSupplier condition) {
		// Ten seconds at most. A condition that never holds fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs replies posted to the main looper. The sleep gives the worker threads time to
			// finish.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The stand-in GoogleMap behind the app's MapView, once it has loaded. */
	static com.google.android.gms.maps.GoogleMap googleMap(com.fw.map.MapView view) {
		try {
			// Reads private fields by reflection. The result is null until the map has loaded.
			Field inner = com.fw.map.MapView.class.getDeclaredField("mapFragment");
			inner.setAccessible(true);
			Field map = com.fw.map.GoogleMapView.class.getDeclaredField("googleMap");
			map.setAccessible(true);
			return (com.google.android.gms.maps.GoogleMap) map.get(inner.get(view));
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Logs in from the Login screen and returns the intent it starts (Main on success). */
	Intent login(String name, String pass) {
		// Clears old toasts so one left from earlier cannot end the wait.
		ShadowToast.reset();
		Login login = Robolectric.setupActivity(Login.class);
		((android.widget.EditText) login.findViewById(com.fw.primetracking.R.id.editText_UserName)).setText(name);
		login.passwordField.setText(pass);
		login.findViewById(com.fw.primetracking.R.id.button_login).performClick();
		// A refused login only shows a toast and starts nothing, so the method then returns null.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || toast() != null);
		return shadowOf(login).getNextStartedActivity();
	}
}
