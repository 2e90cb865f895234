package com.fw.primetracking.activity;

import static com.fw.primetracking.activity.DeviceMessageTest.drag;
import static com.fw.primetracking.activity.DeviceMessageTest.longPress;
import static com.fw.primetracking.activity.DeviceMessageTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.fw.primetracking.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class MessageTest extends ServiceTestBase {

	/** Opens the tab as Main hosts it, after a user login. */
	Message open() {
		login("demo", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Message.class);
		return Robolectric.buildActivity(Message.class, intent).setup().get();
	}

	@Test
	public void listShowsAllDevicesWarningsPagesOnScrollAndRefreshes() {
		Message screen = open();
		// The first page holds 30 warnings. With 38 in all, a second page adds 8.
		waitFor(() -> screen.messages.size() == 30);
		ShadowLooper.idleMainLooper();
		ListView list = screen.findViewById(R.id.listView);
		// Newest first: the row at position 0 is warning 38.
		assertEquals("Bike 201", row(list, 0, R.id.list_item_textView_Name)); // the sub-account's device
		assertEquals("Vibration alarm", row(list, 0, R.id.list_item_textView_Status));
		assertEquals(service.warnings.get(38).createDate, row(list, 0, R.id.list_item_textView_SendTime));
		assertEquals("Car 102", row(list, 1, R.id.list_item_textView_Name));
		// Dragging is retried up to ten times until the scroll loads page 2. The cap keeps the
		// loop from running forever.
		for (int i = 0; i < 10 && screen.currentPage == 1; i++)
			drag(list);
		waitFor(() -> screen.messages.size() == 38);
		assertEquals(1, screen.messages.get(37).id);
		drag(list);
		// Page 2 is the last, so another drag sends no request and currentPage stays 2.
		assertEquals(2, screen.currentPage); // last page: no further request

		service.addWarning(103, "SOS alarm");
		// Refresh reloads from page 1, so the list drops back to 30 with the new warning on top.
		screen.findViewById(R.id.button_refresh).performClick();
		waitFor(() -> screen.messages.size() == 30 && screen.messages.get(0).warn.equals("SOS alarm"));
		assertEquals(1, screen.currentPage);
	}

	@Test
	public void longPressDeleteRemovesRowAndWarning() {
		Message screen = open();
		waitFor(() -> screen.messages.size() == 30);
		ShadowLooper.idleMainLooper();
		ListView list = screen.findViewById(R.id.listView);
		// The negative button cancels. Idling a second shows that nothing was deleted.
		longPress(list, 1).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(30, screen.messages.size());

		longPress(list, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> screen.messages.size() == 29);
		assertFalse(service.warnings.containsKey(37));
		// Position 1 held warning 37. Its neighbours 38 and 36 close up around the gap.
		assertEquals(38, screen.messages.get(0).id);
		assertEquals(36, screen.messages.get(1).id);
		assertEquals(-1, screen.deletePosition);
	}

	@Test
	public void noWarningsShowsNoResult() {
		service.warnings.clear();
		open();
		waitFor(() -> toast() != null);
		assertEquals(text(R.string.no_result), toast());
	}
}
