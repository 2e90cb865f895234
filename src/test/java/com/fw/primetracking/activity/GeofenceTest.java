package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fw.gps.model.RingView;
import com.fw.primetracking.R;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GeofenceTest extends ServiceTestBase {

	/** Logs in and opens the fence list the way Home does. */
	DeviceZone openList(int rows) {
		login("demo", "123456");
		DeviceZone zone = Robolectric.buildActivity(DeviceZone.class, new Intent(RuntimeEnvironment.getApplication(), DeviceZone.class)).setup().get();
		// The list is only counted once it has the expected number of rows.
		waitFor(() -> list(zone).getCount() == rows);
		return zone;
	}

	static ListView list(DeviceZone zone) {
		return zone.findViewById(R.id.devicezone_listView);
	}

	static String row(DeviceZone zone, int i, int field) {
		// The adapter builds the row directly, so rows that aren't laid out can be read too.
		return ((TextView) list(zone).getAdapter().getView(i, null, list(zone)).findViewById(field)).getText().toString();
	}

	/** Starts the editor with the intent the list sent and waits for the device's position on the map. */
	static DeviceZonePoint openEditor(DeviceZone zone) {
		// Peeks rather than takes, so save can still pass the same intent back with the result.
		DeviceZonePoint point = Robolectric.buildActivity(DeviceZonePoint.class, shadowOf(zone).peekNextStartedActivity()).setup().get();
		waitFor(() -> googleMap(point.mapView) != null && !googleMap(point.mapView).getMarkers().isEmpty());
		return point;
	}

	/** Saves, and hands the editor's result back to the list as Android would. */
	static void save(DeviceZone zone, DeviceZonePoint point, String name) {
		((EditText) point.findViewById(R.id.editText_name)).setText(name);
		point.findViewById(R.id.button_save).performClick();
		waitFor(point::isFinishing);
		assertEquals(text(R.string.saveSucess), toast());
		// The editor's result code goes back to the list with the intent it started, and no data.
		shadowOf(zone).receiveResult(shadowOf(zone).getNextStartedActivity(), shadowOf(point).getResultCode(), null);
	}

	@Test
	public void malformedListReplyEmptiesTheListAndSaysSo() {
		DeviceZone zone = openList(2);
		// A reply with no list data empties the list and shows the data error.
		zone.onResponse("GetGeofence", 0, "{\"state\":0}");
		assertEquals(0, list(zone).getCount());
		assertEquals(text(R.string.getdataerror), toast());
	}

	@Test
	public void savedFenceAppearsInTheListWithItsRadius() {
		DeviceZone zone = openList(2);
		zone.findViewById(R.id.button_add).performClick();
		DeviceZonePoint point = openEditor(zone);
		Marker device = googleMap(point.mapView).getMarkers().get(0);
		assertEquals(51.5079, device.getPosition().latitude, 1e-9);
		assertEquals(R.drawable.driving_270, device.getIcon().resourceId);
		RingView ring = (RingView) ((ViewGroup) point.findViewById(R.id.relativeLayout_map)).getChildAt(1);
		point.findViewById(R.id.button_increase).performClick();
		point.findViewById(R.id.button_increase).performClick();
		// ring300 is the ring drawn for a 300 m radius.
		double ring300 = ring.radius;
		point.findViewById(R.id.button_reduce).performClick();
		assertEquals(text(R.string.radius) + " 200 m", ((TextView) point.findViewById(R.id.textView_radius)).getText().toString());
		assertTrue(ring300 > 0);
		// One reduce brings 300 m down to 200 m, so the drawn ring must shrink to 2/3 of its size.
		assertEquals(ring300 * 2 / 3, ring.radius, 1e-6);
		save(zone, point, "Home");
		waitFor(() -> list(zone).getCount() == 3);
		assertEquals("Home", row(zone, 2, R.id.myzone_list_item_textView_name));
		assertEquals("200", row(zone, 2, R.id.myzone_list_item_textView_radius));
		// The new fence has id 3, centred on the device's latitude.
		assertEquals(51.5079, service.fences.get(3).lat, 1e-9);
	}

	@Test
	public void emptyNameIsRefused() {
		DeviceZone zone = openList(2);
		zone.findViewById(R.id.button_add).performClick();
		DeviceZonePoint point = openEditor(zone);
		((EditText) point.findViewById(R.id.editText_name)).setText("  ");
		point.findViewById(R.id.button_save).performClick();
		assertEquals(text(R.string.name_empty), toast());
		assertFalse(point.isFinishing());
		assertEquals(2, service.fences.size());
	}

	@Test
	public void editingKeepsItsId() {
		DeviceZone zone = openList(2);
		// Row 1 is fence id 2.
		list(zone).performItemClick(list(zone).getChildAt(1), 1, 1);
		DeviceZonePoint point = openEditor(zone);
		assertEquals(text(R.string.editelEctronic), ((TextView) point.findViewById(R.id.textView_Title)).getText().toString());
		assertEquals(text(R.string.radius) + " 500 m", ((TextView) point.findViewById(R.id.textView_radius)).getText().toString());
		save(zone, point, "Client");
		waitFor(() -> row(zone, 1, R.id.myzone_list_item_textView_name).equals("Client"));
		assertEquals(2, service.fences.size());
		assertEquals("Client", service.fences.get(2).name);
		// Only the name changes; the centre and the 500 m radius are kept.
		assertEquals(51.5136, service.fences.get(2).lat, 1e-9);
		assertEquals(500, service.fences.get(2).radius, 0);
	}

	@Test
	public void fenceGoneFromTheServiceFailsToDeleteAndToSave() {
		DeviceZone zone = openList(2);
		// The fence is removed from the service while the list still shows it.
		service.fences.remove(2);
		list(zone).getOnItemLongClickListener().onItemLongClick(list(zone), list(zone).getChildAt(1), 1, 1);
		// Item 1 of the long-press menu is delete; the positive button confirms it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(R.string.deleteFailed).equals(toast()));
		assertEquals(2, list(zone).getCount());
		list(zone).performItemClick(list(zone).getChildAt(1), 1, 1);
		DeviceZonePoint point = openEditor(zone);
		point.findViewById(R.id.button_save).performClick();
		waitFor(() -> text(R.string.savefailed).equals(toast()));
		assertFalse(point.isFinishing());
		assertEquals(1, service.fences.size());
	}

	/** Long press, delete, confirm; once the last fence is gone the list opens the editor to add one. */
	@Test
	public void deletingRemovesItAndAnEmptyListOpensTheEditor() {
		DeviceZone zone = openList(2);
		// Row 0 is deleted twice; left counts the rows that should remain.
		for (int left = 1; left >= 0; left--) {
			list(zone).getOnItemLongClickListener().onItemLongClick(list(zone), list(zone).getChildAt(0), 0, 0);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitFor(() -> text(R.string.deleteSuccess).equals(toast()));
			// The lambda needs an effectively final copy of left.
			int rows = left;
			waitFor(() -> list(zone).getCount() == rows);
			// Clears the toast, so the next round waits for its own success message instead of
			// this one.
			ShadowToast.reset();
		}
		assertTrue(service.fences.isEmpty());
		waitFor(() -> shadowOf(zone).peekNextStartedActivity() != null);
		Intent add = shadowOf(zone).getNextStartedActivity();
		assertEquals(DeviceZonePoint.class.getName(), add.getComponent().getClassName());
		// The editor opens in add mode, marked by the "New" extra.
		assertTrue(add.getBooleanExtra("New", false));
	}
}
