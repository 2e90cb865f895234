// Stand-in for Google Play services' StreetViewPanorama: keeps its position, camera and gesture settings in memory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public final class StreetViewPanorama {
	private LatLng position;
	private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera.Builder().build();
	private boolean panningGestures = true, userNavigation = true, zoomGestures = true, streetNames = true;

	/** Normally made by StreetViewPanoramaFragment; public so tests can hand one to a callback themselves. */
	public StreetViewPanorama() {}

	public void setPosition(LatLng position) { this.position = position; }

	/** For tests: the position last set, or null. */
	public LatLng getPosition() { return position; }

	public StreetViewPanoramaCamera getPanoramaCamera() { return camera; }

	/** Moves the camera at once (no animation frames). */
	public void animateTo(StreetViewPanoramaCamera camera, long durationMs) { this.camera = camera; }

	public void setPanningGesturesEnabled(boolean enabled) { panningGestures = enabled; }

	public boolean isPanningGesturesEnabled() { return panningGestures; }

	public void setUserNavigationEnabled(boolean enabled) { userNavigation = enabled; }

	public boolean isUserNavigationEnabled() { return userNavigation; }

	public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }

	public boolean isZoomGesturesEnabled() { return zoomGestures; }

	public void setStreetNamesEnabled(boolean enabled) { streetNames = enabled; }

	public boolean isStreetNamesEnabled() { return streetNames; }
}
