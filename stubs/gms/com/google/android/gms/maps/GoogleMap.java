// Stand-in for Google Play services' GoogleMap: keeps markers, polylines, the camera, settings and listeners in memory.
package com.google.android.gms.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_HYBRID = 4;
	private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

	public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }

	public interface OnMapLoadedCallback { void onMapLoaded(); }

	public interface OnMyLocationChangeListener { void onMyLocationChange(Location location); }

	public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

	public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface CancelableCallback { void onFinish(); }

	private final List<Marker> markers = new ArrayList<>();
	private final List<Polyline> polylines = new ArrayList<>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private OnCameraChangeListener cameraChangeListener;
	private OnMapLoadedCallback mapLoadedCallback;
	private OnMyLocationChangeListener myLocationChangeListener;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;

	/** Normally made by MapFragment; public so tests can hand one to an OnMapReadyCallback themselves. */
	public GoogleMap() {}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options, polylines);
		polylines.add(polyline);
		return polyline;
	}

	public void clear() {
		for (Marker m : new ArrayList<>(markers)) m.remove();
		polylines.clear();
	}

	/** For tests: the markers now on the map. */
	public List<Marker> getMarkers() { return Collections.unmodifiableList(markers); }

	/** For tests: the polylines now on the map. */
	public List<Polyline> getPolylines() { return Collections.unmodifiableList(polylines); }

	public CameraPosition getCameraPosition() { return camera; }

	/**
	 * Fixed bounds; on the real map the maximum zoom depends on the place and the map type.
	 */
	public float getMinZoomLevel() { return MIN_ZOOM; }

	public float getMaxZoomLevel() { return MAX_ZOOM; }

	public void moveCamera(CameraUpdate update) {
		CameraPosition p = update.applyTo(camera);
		camera = new CameraPosition(p.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom)), p.tilt, p.bearing);
		if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
	}

	/** Moves at once (no animation frames), then reports the animation finished. */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) callback.onFinish();
	}

	public Projection getProjection() { return new Projection(camera); }

	public int getMapType() { return mapType; }

	public void setMapType(int type) { mapType = type; }

	public boolean isMyLocationEnabled() { return myLocationEnabled; }

	/**
	 * No permission check here; Play services throws SecurityException without location
	 * permission.
	 */
	public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

	public UiSettings getUiSettings() { return uiSettings; }

	public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListener = listener; }

	/**
	 * Stored but never called, because no location fixes arrive in this stub.
	 */
	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) { myLocationChangeListener = listener; }

	public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

	/** Calls back once, from the main looper, as the map has nothing more to load. */
	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mapLoadedCallback = callback;
		if (callback != null) new Handler(Looper.getMainLooper()).post(() -> {
			OnMapLoadedCallback c = mapLoadedCallback;
			mapLoadedCallback = null;
			if (c != null) c.onMapLoaded();
		});
	}

	/** Test hook: a tap on the marker; unless the click listener consumes it, the info window opens if there is something to show
	 * (a view from the InfoWindowAdapter, else the marker's title). */
	public void clickMarker(Marker marker) {
		if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
		InfoWindowAdapter a = infoWindowAdapter;
		if (a != null && (a.getInfoWindow(marker) != null || a.getInfoContents(marker) != null) || marker.getTitle() != null)
			marker.showInfoWindow();
	}

	/** Test hook: a tap on the marker's info window. */
	public void clickInfoWindow(Marker marker) {
		if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
	}
}
