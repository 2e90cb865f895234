// Stand-in for Google Play services' Projection: the region a camera shows, a box 360/2^zoom degrees a side around its target.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
	private final CameraPosition camera;

	Projection(CameraPosition camera) {
		this.camera = camera;
	}

	public VisibleRegion getVisibleRegion() {
		// A square box in degrees, not the real Mercator view of the screen.
		double half = 180 / Math.pow(2, camera.zoom);
		LatLng t = camera.target;
		return new VisibleRegion(new LatLngBounds(new LatLng(t.latitude - half, t.longitude - half),
				new LatLng(t.latitude + half, t.longitude + half)));
	}
}
