package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.fw.gps.util.AppSettings;
import com.fw.primetracking.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Tests of the Monitoring map tab. close() pauses whatever activity a test left open.
 */
public class MonitoringTest extends ServiceTestBase {
	ActivityController<Monitoring> controller;
	Monitoring monitoring;
	GoogleMap map;

	/** Logs in, opens the Monitoring tab and waits for the given number of markers. */
	void open(int markers) {
		login("demo", "123456");
		controller = Robolectric.buildActivity(Monitoring.class, new Intent(RuntimeEnvironment.getApplication(), Monitoring.class)).setup();
		monitoring = controller.get();
		// Waits for the map to load and the markers to arrive. The exact check below then catches
		// extra markers.
		waitFor(() -> googleMap(monitoring.mapFragment) != null && googleMap(monitoring.mapFragment).getMarkers().size() >= markers);
		map = googleMap(monitoring.mapFragment);
		assertEquals(markers, map.getMarkers().size());
	}

	@After
	public void close() {
		// Tests that already paused set controller to null, so it is not paused twice.
		if (controller != null)
			controller.pause();
	}

	Marker marker(String name) {
		// Matching the name plus a space keeps "Van 101" from matching a longer name. get() throws
		// when no marker matches.
		return map.getMarkers().stream().filter(m -> m.getTitle().startsWith(name + " ")).findFirst().get();
	}

	static void assertAt(double lat, double lng, LatLng at) {
		assertEquals(lat, at.latitude, 1e-9);
		assertEquals(lng, at.longitude, 1e-9);
	}

	void click(int id) {
		monitoring.findViewById(id).performClick();
	}

	int selected() {
		return AppSettings.getInstance(monitoring).getSelectedDevice();
	}

	@Test
	public void devicesWithPositionsShowAsMarkersWithStatus() {
		// Clearing 103's points leaves 104 and 103 without a position, so two markers remain.
		service.devices.get(103).points.clear(); // with 104: two devices without a position
		open(2);
		assertAt(51.5079, -0.0877, marker("Van 101").getPosition());
		assertAt(51.4543, -0.9781, marker("Car 102").getPosition());
		assertTrue(marker("Car 102").getTitle().startsWith("Car 102 " + text(R.string.GPS) + " " + text(R.string.stationary) + "\nACC off\n"));
		assertTrue(marker("Van 101").isInfoWindowShown()); // the stored device is highlighted
	}

	@Test
	public void nextDeviceSelectsAndCentresUntilTheLastThenShowsAll() {
		open(3);
		// Ticking the box selects the stored device, 101, and shows the next-device button.
		click(R.id.cb_device);
		assertEquals(101, selected());
		assertEquals(View.VISIBLE, monitoring.findViewById(R.id.btn_device).getVisibility());
		click(R.id.btn_device);
		assertEquals(102, selected());
		assertAt(51.4543, -0.9781, map.getCameraPosition().target);
		// The selected device is centred at zoom 16.
		assertEquals(16, map.getCameraPosition().zoom, 0);
		assertTrue(marker("Car 102").isInfoWindowShown());
		assertFalse(marker("Van 101").isInfoWindowShown());
		click(R.id.btn_device);
		assertEquals(103, selected());
		// Stepping past the last device returns to view-all mode 0 and hides the button again.
		click(R.id.btn_device);
		assertEquals(0, monitoring.viewMode);
		assertEquals(View.GONE, monitoring.findViewById(R.id.btn_device).getVisibility());
		assertEquals(View.VISIBLE, monitoring.deviceCheckBox.getVisibility());
	}

	@Test
	public void pausedMapStopsListeningForLocationProviders() {
		open(3);
		// A pause and resume must leave exactly one receiver, not one per resume.
		controller.pause().resume();
		assertEquals(1, providerReceivers());
		controller.pause();
		// Set to null so close() does not pause a second time.
		controller = null;
		assertEquals(0, providerReceivers());
	}

	static long providerReceivers() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.intentFilter.hasAction(LocationManager.PROVIDERS_CHANGED_ACTION)).count();
	}

	@Test
	public void movedDeviceMovesItsMarkerAfterRefresh() {
		open(3);
		service.move(102, 51.5, -0.5);
		click(R.id.button_refresh);
		// The exact comparison works because the service moves the device to exactly 51.5.
		waitFor(() -> marker("Car 102").getPosition().latitude == 51.5);
		assertAt(51.5, -0.5, marker("Car 102").getPosition());
		assertAt(51.752, -1.2577, marker("Truck 103").getPosition());
	}

	@Test
	public void tappedMarkerIsFollowedUntilItsInfoWindowIsTapped() {
		open(3);
		map.clickMarker(marker("Truck 103"));
		assertEquals(103, selected());
		// Tapping a marker selects its device and switches to following mode 2.
		assertEquals(2, monitoring.viewMode);
		assertAt(51.752, -1.2577, map.getCameraPosition().target);
		assertEquals(View.VISIBLE, monitoring.findViewById(R.id.btn_device).getVisibility());
		click(R.id.btn_device); // next after the tapped one: past the end
		assertEquals(0, monitoring.viewMode);
		map.clickMarker(marker("Car 102"));
		// Tapping the info window ends following, hides the button and unticks the box.
		map.clickInfoWindow(marker("Car 102"));
		assertEquals(0, monitoring.viewMode);
		assertEquals(View.GONE, monitoring.findViewById(R.id.btn_device).getVisibility());
		assertFalse(monitoring.deviceCheckBox.isChecked());
	}

	@Test
	public void zoomButtonsStopAtTheMapLimitsAndMapTypeSwitches() {
		open(3);
		click(R.id.cb_device); // zoom 16
		// Five presses are expected to reach the map's maximum zoom from 16. At that point zoom-in
		// is disabled.
		for (int i = 0; i < 5; i++)
			click(R.id.button_zoomin);
		assertEquals(map.getMaxZoomLevel(), map.getCameraPosition().zoom, 0);
		assertFalse(monitoring.findViewById(R.id.button_zoomin).isEnabled());
		click(R.id.button_zoomout);
		assertEquals(map.getMaxZoomLevel() - 1, map.getCameraPosition().zoom, 0);
		assertTrue(monitoring.findViewById(R.id.button_zoomin).isEnabled());
		click(R.id.checkBox_maptype);
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
	}
}
