package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.widget.TextView;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.DirectionUtil;
import com.fw.map.GoogleMapView;
import com.fw.map.MapView;
import com.fw.primetracking.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

public class DeviceTrackingTest extends ServiceTestBase {
	ActivityController<?> tracking, pano;

	/** Pausing stops the screens' 1-s tick threads. */
	@After
	public void pause() {
		// pano is built in only one test, and tracking in all but the bitmap test, so either may
		// be null.
		for (ActivityController<?> c : new ActivityController<?>[] { pano, tracking })
			if (c != null) c.pause();
	}

	/** Logs in, selects the device and opens the tracking screen as Home does; waits for the first reply to be shown. */
	DeviceTracking track(int device) {
		login("demo", "123456");
		// The screen reads the selected device when it starts, so the device is set before it is
		// built.
		AppSettings.getInstance(RuntimeEnvironment.getApplication()).setSelectedDevice(device);
		tracking = Robolectric.buildActivity(DeviceTracking.class, new Intent().setClass(RuntimeEnvironment.getApplication(), DeviceTracking.class)).setup();
		DeviceTracking screen = (DeviceTracking) tracking.get();
		waitFor(() -> status(screen).length() > 0 && googleMap(screen.mapFragment) != null);
		return screen;
	}

	static String status(DeviceTracking screen) {
		return ((TextView) screen.findViewById(R.id.textView_status)).getText().toString();
	}

	static Marker marker(DeviceTracking screen) {
		// Waits until exactly one marker is on the map, so index 0 is the device.
		waitFor(() -> googleMap(screen.mapFragment).getMarkers().size() == 1);
		return googleMap(screen.mapFragment).getMarkers().get(0);
	}

	static void assertAt(double lat, double lng, LatLng p) {
		assertEquals(lat, p.latitude, 1e-6);
		assertEquals(lng, p.longitude, 1e-6);
	}

	@Test
	public void showsDevicePositionCourseIconAndStatus() {
		DeviceTracking screen = track(101);
		Marker marker = marker(screen);
		assertAt(51.5079, -0.0877, marker.getPosition());
		// The course icon for west, 270 degrees.
		assertEquals(R.drawable.driving_270, marker.getIcon().resourceId);
		assertTrue(status(screen).startsWith(text(R.string.car_status) + ":" + text(R.string.GPS) + " " + text(R.string.movement) + "\n" + text(R.string.speed) + ":"));
		assertTrue(status(screen).endsWith("Km/h  " + text(R.string.course) + ":" + text(R.string.course_W)));
		// The countdown text is whole seconds followed by "s".
		assertTrue(screen.timeoutText.getText().toString().matches("\\d+s"));
		assertAt(51.5079, -0.0877, googleMap(screen.mapFragment).getCameraPosition().target);
	}

	@Test
	public void deviceWithoutPositionShowsOffline() {
		DeviceTracking screen = track(104);
		assertEquals(text(R.string.car_status) + ":" + text(R.string.device_offline), status(screen));
		assertTrue(googleMap(screen.mapFragment).getMarkers().isEmpty());
		screen.findViewById(R.id.btn_nav).performClick(); // nothing to navigate to yet
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void refreshFetchesTheNewPosition() {
		DeviceTracking screen = track(102);
		assertTrue(status(screen).startsWith(text(R.string.car_status) + ":" + text(R.string.GPS) + " " + text(R.string.stationary) + "\nACC off\n"));
		assertAt(51.4543, -0.9781, marker(screen).getPosition());
		service.move(102, 51.46, -0.97);
		screen.findViewById(R.id.button_refresh).performClick();
		waitFor(() -> marker(screen).getPosition().latitude == 51.46);
		assertAt(51.46, -0.97, marker(screen).getPosition());
	}

	@Test
	public void phoneLocationGivesDistanceRouteAndFollowModes() throws Exception {
		DeviceTracking screen = track(101);
		marker(screen);
		// The inner GoogleMapView sits in a private field of MapView; reflection reaches it so a
		// phone fix can be fed straight in.
		Field inner = MapView.class.getDeclaredField("mapFragment");
		inner.setAccessible(true);
		Location phone = new Location("gps");
		phone.setLatitude(51.5079);
		// Same latitude, 0.01 degrees west of the device. That is about 1112 m × cos(51.5079°) ≈
		// 0.622, which gives the 692 m checked below.
		phone.setLongitude(-0.0977);
		((GoogleMapView) inner.get(screen.mapFragment)).onMyLocationChange(phone);
		GoogleMap map = googleMap(screen.mapFragment);
		TextView distance = screen.findViewById(R.id.textView_distance);
		assertEquals(text(R.string.distance_between_you_and_car) + " 692m", distance.getText().toString());
		// The route line joins phone and device, 2 points.
		assertEquals(2, map.getPolylines().get(0).getPoints().size());
		screen.findViewById(R.id.cb_person).performClick();
		assertAt(51.5079, -0.0977, map.getCameraPosition().target);
		screen.findViewById(R.id.btn_dp).performClick();
		// The camera goes to the midpoint of the phone's and the device's longitudes, -0.0977 and
		// -0.0877.
		assertAt(51.5079, -0.0927, map.getCameraPosition().target);
	}

	@Test
	public void addressComesFromTheServiceInChineseLocale() {
		Locale locale = Locale.getDefault();
		// The default locale is global to the JVM, so the finally block restores it even when the
		// wait fails.
		Locale.setDefault(Locale.CHINA);
		try {
			DeviceTracking screen = track(101);
			TextView address = screen.findViewById(R.id.textView_address);
			waitFor(() -> address.getText().toString().equals("Van 101:Near 51.50790, -0.08770"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void mapTypeAndZoomButtons() {
		DeviceTracking screen = track(101);
		GoogleMap map = googleMap(screen.mapFragment);
		screen.findViewById(R.id.checkBox_maptype).performClick();
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
		float zoom = map.getCameraPosition().zoom;
		screen.findViewById(R.id.button_zoomin).performClick();
		// One step in, then two out, leaves the camera one step below where it started.
		assertEquals(zoom + 1, map.getCameraPosition().zoom, 0.01);
		screen.findViewById(R.id.button_zoomout).performClick();
		screen.findViewById(R.id.button_zoomout).performClick();
		assertEquals(zoom - 1, map.getCameraPosition().zoom, 0.01);
	}

	@Test
	public void navigationAndStreetViewPointAtTheDevice() {
		DeviceTracking screen = track(101);
		marker(screen);
		screen.findViewById(R.id.btn_nav).performClick();
		Intent nav = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, nav.getAction());
		// The navigation intent is a geo URI of the device's latitude and longitude.
		assertEquals("geo:51.5079,-0.0877", nav.getDataString());
		screen.findViewById(R.id.btn_panoview).performClick();
		pano = Robolectric.buildActivity(PanoViewG.class, shadowOf(screen).getNextStartedActivity()).setup();
		PanoViewG street = (PanoViewG) pano.get();
		waitFor(() -> street.marker != null);
		assertAt(51.5079, -0.0877, street.panorama.getPosition());
		// Street view faces the device's course, west.
		assertEquals(270, street.panorama.getPanoramaCamera().bearing, 0.01);
		assertAt(51.5079, -0.0877, street.marker.getPosition());
		assertAt(51.5079, -0.0877, street.map.getCameraPosition().target);
	}

	/** The real maps library decodes marker icons as bitmaps: each course and state, and the history and compass markers, is one that shows and differs. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void markerIconsAreDistinctBitmaps() {
		List<Integer> icons = new ArrayList<>(List.of(R.drawable.start_point, R.drawable.end_point, R.drawable.midd_point, R.drawable.map_compass));
		// Three statuses times 8 courses 45 degrees apart give 24 icons, plus the 4 fixed ones, 28
		// in all.
		for (int status : new int[] { 1, 0, 2 })
			for (int course = 0; course < 360; course += 45)
				icons.add(DirectionUtil.getDirectionDrawable(course, status));
		List<Bitmap> shown = new ArrayList<>();
		for (int icon : icons) {
			Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), icon);
			// The centre pixel must be fully opaque, so a blank or transparent icon fails.
			assertTrue(Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) == 255);
			// Each icon is compared with every icon before it, 378 pairs for 28 icons.
			for (Bitmap other : shown)
				assertTrue(!bitmap.sameAs(other));
			shown.add(bitmap);
		}
	}
}
