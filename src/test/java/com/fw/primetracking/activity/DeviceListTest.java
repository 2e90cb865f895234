package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.Application;
import com.fw.primetracking.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class DeviceListTest extends ServiceTestBase {
	Main main;
	ActivityController<DeviceList> tab;

	DeviceList devices() {
		main = Robolectric.buildActivity(Main.class, login("demo", "123456")).setup().get();
		main.tabHost.setCurrentTab(1);
		// The reference is kept so the wait can tell when this list's own request has replaced the
		// stored array.
		Object stored = Application.getDeviceArray();
		tab = Robolectric.buildActivity(DeviceList.class, shadowOf(shadowOf(main.tabHost).getCurrentTabSpec()).getContentAsIntent()).setup();
		DeviceList list = tab.get();
		// The service holds 4 devices, 2 online and 2 offline.
		waitFor(() -> Application.getDeviceArray() != stored && list.adapter.getCount() == 4);
		return list;
	}

	static String radio(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static ListView list(Activity a, int id) {
		ListView view = a.findViewById(id);
		// Lays out the rows, so getChildAt and performItemClick have views to act on.
		shadowOf(view).populateItems();
		return view;
	}

	static Activity next(Activity from) {
		return StartExample.show(shadowOf(from).getNextStartedActivity());
	}

	@Test
	public void selectingADeviceShowsItOnHome() {
		DeviceList list = devices();
		// Position 1 is the second row, device 102.
		list(list, R.id.listView).performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(102, AppSettings.getInstance(list).getSelectedDevice());
		// Selecting a device switches Main back to tab 0.
		assertEquals(0, main.tabHost.getCurrentTab());
		Home home = (Home) StartExample.show(shadowOf(shadowOf(main.tabHost).getCurrentTabSpec()).getContentAsIntent());
		waitFor(() -> home.titleView.getText().toString().equals("Car 102 " + text(R.string.stationary) + " ACC off"));
	}

	@Test
	public void filtersCountStatusOneAndTwoAsOnlineAndRefreshKeepsTheFilter() {
		DeviceList list = devices();
		assertEquals(text(R.string.online) + "(2)", radio(list, R.id.rbtn_online));
		assertEquals(text(R.string.offline) + "(2)", radio(list, R.id.rbtn_offline));
		list.findViewById(R.id.rbtn_offline).performClick();
		assertEquals(2, list.adapter.getCount());
		assertEquals("Tag 104", ((TextView) list(list, R.id.listView).getChildAt(1).findViewById(R.id.devicelist_item_textView_name)).getText().toString());
		list.findViewById(R.id.rbtn_online).performClick();
		// Device 103 is changed before the refresh; the online filter stays selected through it,
		// so the list grows from 2 to 3 rows.
		service.devices.get(103).status = "1-5 km/h";
		list.findViewById(R.id.btn_refresh).performClick();
		waitFor(() -> list.adapter.getCount() == 3);
		assertEquals(text(R.string.online) + "(3)", radio(list, R.id.rbtn_online));
		assertEquals(text(R.string.offline) + "(1)", radio(list, R.id.rbtn_offline));
	}

	@Test
	public void searchBySerialSelectsTheDevice() {
		DeviceList list = devices();
		list.findViewById(R.id.button_right).performClick();
		SearchDevice search = (SearchDevice) next(list);
		EditText input = search.findViewById(R.id.et_search);
		// A trailing part of the serial finds nothing; the full 15-digit serial finds exactly one
		// device.
		input.setText("0000103");
		search.findViewById(R.id.btn_search).performClick();
		assertEquals(text(R.string.no_result), toast());
		input.setText("358899050000103");
		search.findViewById(R.id.btn_search).performClick();
		ListView results = list(search, R.id.lv);
		assertEquals(1, results.getCount());
		results.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(103, AppSettings.getInstance(search).getSelectedDevice());
		assertEquals("Truck 103", AppSettings.getInstance(search).getSelectedDeviceName());
		assertTrue(search.isFinishing());
		assertEquals(0, main.tabHost.getCurrentTab());
	}

	@Test
	public void userTreeExpandsAndLongPressLoadsThatAccountsDevices() {
		// These lists are static and outlive earlier tests in the same process, so they are
		// emptied for the counts below to start from zero.
		Application.devices.clear();
		Application.deviceItems.clear();
		DeviceList list = devices();
		list.findViewById(R.id.btn_left).performClick();
		UserList users = (UserList) next(list);
		// The tree starts with 2 rows; expanding row 1 adds its child account as a third.
		waitFor(() -> Application.deviceItems.size() == 2);
		ListView tree = list(users, R.id.lv);
		tree.performItemClick(null, 1, 1);
		waitFor(() -> Application.deviceItems.size() == 3);
		assertEquals("Demo Night Shift", Application.deviceItems.get(2).deviceName);
		// A long press switches the session to that account, user id 3.
		tree.getOnItemLongClickListener().onItemLongClick(tree, null, 1, 1);
		waitFor(() -> AppSettings.getInstance(users).getUserId() == 3);
		users.finish();
		// Pausing and resuming the tab makes it load the new account's devices, just one, 201.
		tab.pause().resume();
		waitFor(() -> list.adapter.getCount() == 1);
		assertEquals(201, list.visibleDevices.get(0).optInt("id"));
		assertEquals(text(R.string.online) + "(1)", radio(list, R.id.rbtn_online));
	}
}
