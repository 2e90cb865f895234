package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fw.gps.util.AppSettings;
import com.fw.primetracking.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserInfoTest extends ServiceTestBase {

	static UserInfo open() {
		return Robolectric.buildActivity(UserInfo.class, new Intent(RuntimeEnvironment.getApplication(), UserInfo.class)).setup().get();
	}

	@Test
	public void showsTheAccount() {
		login("demo", "123456");
		UserInfo screen = open();
		TextView address = screen.findViewById(R.id.textView_address);
		// The account loads asynchronously; a non-empty address shows that it has arrived.
		waitFor(() -> address.getText().length() > 0);
		int[] ids = { R.id.textView_customername, R.id.textView_username, R.id.textView_contact, R.id.textView_contactphone, R.id.textView_email };
		String[] want = { "Demo Fleet Ltd", "demo", "Alice Demo", "+44 20 7946 0001", "demo@example.com" };
		for (int i = 0; i < ids.length; i++)
			assertEquals(want[i], ((TextView) screen.findViewById(ids[i])).getText().toString());
		assertEquals("1 Demo Street, London", address.getText().toString());
	}

	@Test
	public void unknownAccountIsAnError() {
		login("demo", "123456");
		// The service has no account with user id 2, so loading ends with the getdataerror toast.
		AppSettings.getInstance(RuntimeEnvironment.getApplication()).setUserId(2);
		open();
		waitFor(() -> toast() != null);
		assertEquals(text(R.string.getdataerror), toast());
	}
}
