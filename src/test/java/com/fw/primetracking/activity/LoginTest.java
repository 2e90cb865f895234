package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.Application;
import com.fw.primetracking.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class LoginTest extends ServiceTestBase {

	@Test
	public void launcherReachesLogin() {
		Loading loading = Robolectric.setupActivity(Loading.class);
		// Loading starts Login after a delay. Advancing the looper two seconds runs it.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(Login.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertTrue(loading.isFinishing());
	}

	@Test
	public void emptyUserNameIsRefused() {
		assertNull(login("", "123456"));
		assertEquals(text(R.string.username_cannot_be_null), toast());
	}

	@Test
	public void seedAccountReachesMainWithDeviceList() {
		Intent next = login("demo", "123456");
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(101, settings.getSelectedDevice());
		assertEquals("demo-key-0001", settings.getKey());
		// The seed account's device array is expected to hold four entries.
		assertEquals(5 - 1, Application.getDeviceArray().length());
	}

	@Test
	public void rememberRefillsPasswordAndEyeShowsIt() {
		Login first = Robolectric.setupActivity(Login.class);
		((CheckBox) first.findViewById(R.id.checkBox_Remember)).setChecked(true);
		first.findViewById(R.id.button_login).performClick();
		login("demo", "123456");
		Login next = Robolectric.setupActivity(Login.class);
		assertEquals("123456", next.passwordField.getText().toString());
		assertTrue(next.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
		// The eye box switches the field from hidden to plain text.
		next.findViewById(R.id.checkBox_eye).performClick();
		assertTrue(next.passwordField.getTransformationMethod() instanceof HideReturnsTransformationMethod);
	}

	@Test
	public void signupAndForgotOpenHomepageAndMail() {
		Login login = Robolectric.setupActivity(Login.class);
		login.findViewById(R.id.textView_signup).performClick();
		assertEquals("https", shadowOf(login).getNextStartedActivity().getData().getScheme());
		login.findViewById(R.id.textView_forgot).performClick();
		assertEquals("mailto", shadowOf(login).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void wrongPasswordStaysOnLogin() {
		assertNull(login("demo", "wrong"));
		assertEquals(text(R.string.username_or_password_error), toast());
	}

	@Test
	public void userWithoutDevicesIsToldSo() {
		// The "empty" account exists but owns no devices, so login stops with a toast.
		assertNull(login("empty", "123456"));
		assertEquals(text(R.string.nodevice), toast());
	}
}
