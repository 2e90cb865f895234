package com.fw.primetracking.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fw.gps.util.AppSettings;
import com.fw.primetracking.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** README's start example: starts the app from its launcher against the service stand-in and prints each screen it reaches (Main's first tab, Home, once its device status has arrived). */
public class StartExample extends ServiceTestBase {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.fw.primetracking");
		Activity screen = show(launch);
		// Advances the main looper by 2 s so the launcher screen moves on to the next one.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		screen = show(shadowOf(screen).getNextStartedActivity());
		((EditText) screen.findViewById(R.id.editText_UserName)).setText("demo");
		((EditText) screen.findViewById(R.id.editText_Password)).setText("123456");
		System.out.println("log in as demo / 123456");
		screen.findViewById(R.id.button_login).performClick();
		Activity login = screen;
		// Login completes asynchronously, so this waits until it has started Main.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Main main = (Main) show(shadowOf(login).getNextStartedActivity());
		// Home is built from the intent of Main's current tab.
		Activity home = Robolectric.buildActivity(Home.class, shadowOf(shadowOf(main.tabHost).getCurrentTabSpec()).getContentAsIntent()).setup().get();
		// The title grows past the bare device name once the device status is added to it.
		waitFor(() -> ((TextView) home.findViewById(R.id.textView_Title)).getText().length() > AppSettings.getInstance(home).getSelectedDeviceName().length());
		print(home);
	}

	static Activity show(Intent intent) {
		Activity activity;
		try {
			// Builds whichever activity class the intent names.
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		return print(activity);
	}

	static Activity print(Activity activity) {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		System.out.println("screen " + activity.getClass().getSimpleName() + ":" + text);
		return activity;
	}

	static void collect(View view, StringBuilder text) {
		// Hidden views and all their children are left out.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			text.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), text);
	}
}
