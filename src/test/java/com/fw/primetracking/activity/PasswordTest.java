package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fw.gps.util.AppSettings;
import com.fw.primetracking.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends ServiceTestBase {

	/**
	 * Opens a fresh Password screen on each call, fills all three fields and saves. The caller
	 * must log in first.
	 */
	Password change(String old, String pass, String confirm) {
		Password screen = Robolectric.buildActivity(Password.class, new Intent(RuntimeEnvironment.getApplication(), Password.class)).setup().get();
		screen.passwordField.setText(old);
		screen.newPasswordField.setText(pass);
		screen.confirmPasswordField.setText(confirm);
		screen.findViewById(R.id.button_save).performClick();
		return screen;
	}

	@Test
	public void wrongOldPasswordIsRefusedRightOneChangesIt() {
		login("demo", "123456");
		Password screen = change("654321", "secret99", "secret99");
		waitFor(() -> toast() != null);
		assertEquals(text(R.string.change_password_fail), toast());
		assertFalse(screen.isFinishing());
		// Clearing the toast makes waitFor wait for the reply to this attempt, not the earlier
		// failure.
		ShadowToast.reset();
		screen = change("123456", "secret99", "secret99");
		waitFor(() -> toast() != null);
		assertEquals(text(R.string.change_password_success), toast());
		assertTrue(screen.isFinishing());
		assertEquals("secret99", AppSettings.getInstance(screen).getUserPass());
		ShadowToast.reset();
		// After the change, the old password is refused and the new one logs in.
		assertNull(login("demo", "123456"));
		ShadowToast.reset();
		assertNotNull(login("demo", "secret99"));
	}

	@Test
	public void shortOrUnconfirmedPasswordIsNotSent() {
		login("demo", "123456");
		// A too-short or unconfirmed password is refused before any request, so the service keeps
		// the old password.
		change("123456", "abc", "abc");
		assertEquals(text(R.string.new_password_length_error), toast());
		change("123456", "secret99", "secret98");
		assertEquals(text(R.string.confirm_password_error), toast());
		assertEquals("123456", service.users.get(1).pass);
	}
}
