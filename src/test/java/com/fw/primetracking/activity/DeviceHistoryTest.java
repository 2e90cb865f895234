package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fw.primetracking.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class DeviceHistoryTest extends ServiceTestBase {

	/** Logs in, opens the query screen as Home does and picks the custom range starting on the given day. */
	DeviceHistory history(int year, int month, int day) {
		login("demo", "123456");
		DeviceHistory history = Robolectric.buildActivity(DeviceHistory.class,
				new Intent().setClass(RuntimeEnvironment.getApplication(), DeviceHistory.class)).setup().get();
		history.findViewById(R.id.radioButton_customer).performClick();
		pickDate(history, R.id.mychildhistory_editText_startdate, year, month, day);
		return history;
	}

	static void pickDate(DeviceHistory history, int field, int year, int month, int day) {
		history.findViewById(field).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months run from 0, so callers pass calendar months 1 to 12 and
		// December, 12, goes in as 11.
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the button click posted, so the field holds the picked date before the
		// caller reads it or clicks on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pickTime(DeviceHistory history, int field, int hour, int minute) {
		history.findViewById(field).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Queries 2026/12/01 for device 101 and opens the playback screen it starts, once the track is drawn. */
	DeviceHistoryView playback() {
		DeviceHistory history = history(2026, 12, 1);
		history.findViewById(R.id.mychildhistory_button).performClick();
		// Peeks rather than takes, so the intent is still queued for getNextStartedActivity on the
		// next line.
		waitFor(() -> shadowOf(history).peekNextStartedActivity() != null);
		DeviceHistoryView view = Robolectric.buildActivity(DeviceHistoryView.class, shadowOf(history).getNextStartedActivity()).setup().get();
		// The map can be ready before the track is drawn, so this waits for at least one polyline
		// as well.
		waitFor(() -> googleMap(view.mapView) != null && !googleMap(view.mapView).getPolylines().isEmpty());
		return view;
	}

	static List<Integer> icons(GoogleMap map) {
		List<Integer> icons = new ArrayList<>();
		for (Marker m : map.getMarkers())
			icons.add(m.getIcon().resourceId);
		return icons;
	}

	/**
	 * The position marker is the first marker with a title, since the track's point markers have
	 * none; returns null when no marker has one.
	 */
	static Marker positionMarker(GoogleMap map) {
		for (Marker m : map.getMarkers())
			if (m.getTitle() != null)
				return m;
		return null;
	}

	@Test
	public void queryWithPointsOpensPlaybackWithTheTrackDrawn() {
		DeviceHistoryView view = playback();
		GoogleMap map = googleMap(view.mapView);
		// 11 track points, so seek bar positions run from 0 to 10.
		assertEquals(11, map.getPolylines().get(0).getPoints().size());
		assertEquals(51.5007, map.getPolylines().get(0).getPoints().get(0).latitude, 1e-6);
		List<Integer> icons = icons(map);
		// Start, end, two stop markers and the position marker make 5.
		assertEquals(5, icons.size());
		assertTrue(icons.contains(R.drawable.start_point) && icons.contains(R.drawable.end_point));
		assertEquals(2, icons.stream().filter(i -> i == R.drawable.midd_point).count());
		// the position marker starts on the first point, its info window open
		assertEquals(51.5007, positionMarker(map).getPosition().latitude, 1e-6);
		assertTrue(positionMarker(map).isInfoWindowShown());
		// a tap on the second stop shows that point with its parking time
		Marker stop = map.getMarkers().stream().filter(m -> m.getIcon().resourceId == R.drawable.midd_point)
				.reduce((a, b) -> b.getPosition().longitude > a.getPosition().longitude ? b : a).get();
		// The reduce above keeps the stop marker farthest east, which is track point 9 of 0 to 10.
		map.clickMarker(stop);
		assertEquals(9, view.playSeekBar.getProgress());
		Marker position = positionMarker(map);
		assertEquals(stop.getPosition().latitude, position.getPosition().latitude, 1e-6);
		assertTrue(position.isInfoWindowShown());
		assertTrue(position.getTitle().contains(text(R.string.parkingTime) + ":4" + text(R.string.hour) + "0"));
	}

	@Test
	public void playingMovesThePositionMarkerAlongTheTrack() {
		DeviceHistoryView view = playback();
		GoogleMap map = googleMap(view.mapView);
		view.playCheckBox.performClick();
		// Playback is stopped before the progress is read, so the marker and the seek bar can't
		// move apart between the reads.
		waitFor(() -> view.playSeekBar.getProgress() >= 2);
		view.playCheckBox.performClick();
		int at = view.playSeekBar.getProgress();
		assertEquals(view.trackPoints.get(at).latitude, positionMarker(map).getPosition().latitude, 1e-6);
		assertEquals(view.trackPoints.get(at).longitude, positionMarker(map).getPosition().longitude, 1e-6);
		float zoom = map.getCameraPosition().zoom;
		view.findViewById(R.id.button_zoomout).performClick();
		assertEquals(zoom - 1, map.getCameraPosition().zoom, 1e-6);
		view.findViewById(R.id.checkBox_maptype).performClick();
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
	}

	@Test
	public void rangeChecksRefuseStartAfterEndAndOverADay() {
		DeviceHistory history = history(2026, 12, 1);
		pickTime(history, R.id.mychildhistory_editText_starttime, 12, 0);
		pickTime(history, R.id.mychildhistory_editText_endtime, 8, 0);
		// Times show as zero-padded 24-hour text.
		assertEquals("08:00", ((EditText) history.findViewById(R.id.mychildhistory_editText_endtime)).getText().toString());
		history.findViewById(R.id.mychildhistory_button).performClick();
		// A 12:00 start and an 08:00 end on the same day: the start comes after the end.
		assertEquals(text(R.string.waring_start_time_is_after_end), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Moving the end to the 3rd puts the start first, but the range now spans more than a day,
		// so a different warning is shown.
		pickDate(history, R.id.mychildhistory_editText_enddate, 2026, 12, 3);
		history.findViewById(R.id.mychildhistory_button).performClick();
		assertEquals(text(R.string.waring_time), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Neither refusal may start the playback screen, even after the dialog is dismissed.
		assertNull(shadowOf(history).getNextStartedActivity());
	}

	@Test
	public void emptyRangeShowsNoResult() {
		// The service has no points on this day, so a toast appears and no playback screen starts.
		DeviceHistory history = history(2026, 11, 1);
		history.findViewById(R.id.mychildhistory_button).performClick();
		waitFor(() -> text(R.string.no_result).equals(toast()));
		assertNull(shadowOf(history).getNextStartedActivity());
	}
}
