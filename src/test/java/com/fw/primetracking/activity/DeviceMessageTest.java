package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fw.primetracking.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class DeviceMessageTest extends ServiceTestBase {

	/** Opens the list as Home does, or as an alarm notification does with its deviceId extra. */
	DeviceMessage open(int deviceIdExtra) {
		login("demo", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceMessage.class);
		// 0 means no extra, as Home opens the screen.
		if (deviceIdExtra != 0)
			intent.putExtra("deviceId", deviceIdExtra);
		return Robolectric.buildActivity(DeviceMessage.class, intent).setup().get();
	}

	static MotionEvent touch(long down, long at, int action, View v, int y) {
		// Touches go down the list's horizontal middle, with no meta keys.
		return MotionEvent.obtain(down, at, action, v.getWidth() / 2, y, 0);
	}

	/** Drags the list up by a screen and lets go without a fling. */
	static void drag(ListView list) {
		// Moves from 10 px above the bottom to 10 px from the top in 10 steps 20 ms apart, then
		// lifts 2 s later so velocity is near zero and no fling starts. With a height of 500 each
		// step moves 48 px.
		long t = SystemClock.uptimeMillis();
		int h = list.getHeight();
		list.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, list, h - 10));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(touch(t, t + i * 20, MotionEvent.ACTION_MOVE, list, h - 10 - i * (h - 20) / 10));
		list.dispatchTouchEvent(touch(t, t + 2000, MotionEvent.ACTION_UP, list, 10));
		ShadowLooper.idleMainLooper();
	}

	static String row(ListView list, int child, int id) {
		return ((TextView) list.getChildAt(child).findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsWarningsPagesOnScrollAndRefreshes() {
		DeviceMessage screen = open(0);
		// The first page holds 30 warnings.
		waitFor(() -> screen.messages.size() == 30);
		ShadowLooper.idleMainLooper();
		ListView list = screen.findViewById(R.id.listView);
		assertEquals("Van 101", row(list, 0, R.id.list_item_textView_Name));
		// The newest warning, id 36, is the first row.
		assertEquals(service.warnings.get(36).warn, row(list, 0, R.id.list_item_textView_Status));
		assertEquals(service.warnings.get(36).createDate, row(list, 0, R.id.list_item_textView_SendTime));
		// At most 10 drags, so a list that never pages fails at the wait below instead of looping
		// forever.
		for (int i = 0; i < 10 && screen.pageNo == 1; i++)
			drag(list);
		// 36 warnings is 30 plus a second page of 6; the last row is the oldest, id 1.
		waitFor(() -> screen.messages.size() == 36);
		assertEquals(1, screen.messages.get(35).id);
		drag(list);
		assertEquals(2, screen.pageNo); // last page: no further request

		service.addWarning(101, "SOS alarm");
		screen.findViewById(R.id.button_refresh).performClick();
		// Refresh reloads page 1, 30 rows, with the new warning first.
		waitFor(() -> screen.messages.size() == 30 && screen.messages.get(0).warn.equals("SOS alarm"));
		screen.findViewById(R.id.button_back).performClick();
		assertTrue(screen.isFinishing());
	}

	static AlertDialog longPress(ListView list, int child) {
		View v = list.getChildAt(child);
		int y = v.getTop() + v.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, list, y));
		// Holding the press down for a second of looper time lets the long-press timeout fire
		// before the touch ends.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		list.dispatchTouchEvent(touch(t, t + 1000, MotionEvent.ACTION_UP, list, y));
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void longPressDeleteRemovesRowAndWarning() {
		DeviceMessage screen = open(0);
		waitFor(() -> screen.messages.size() == 30);
		ShadowLooper.idleMainLooper();
		ListView list = screen.findViewById(R.id.listView);
		// The negative button cancels, so all 30 rows remain.
		longPress(list, 1).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(30, screen.messages.size());

		longPress(list, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> screen.messages.size() == 29);
		assertFalse(service.warnings.containsKey(35));
		// Row 1 was warning 35, so id 34 moves up behind 36.
		assertEquals(36, screen.messages.get(0).id);
		assertEquals(34, screen.messages.get(1).id);
	}

	@Test
	public void notificationDeviceIsListedInsteadOfSelected() {
		// The extra's device, 103, has no warnings, so the result is the no-result toast.
		open(103);
		waitFor(() -> toast() != null);
		assertEquals(text(R.string.no_result), toast());
	}
}
