// Stand-in for Google Play services' CameraUpdateFactory: makes CameraUpdates that carry a target, a zoom, bounds or a whole camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
	public static CameraUpdate newLatLng(LatLng target) {
		return new CameraUpdate(null, target, Float.NaN, null, 0);
	}

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(null, target, zoom, null, 0);
	}

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		return new CameraUpdate(null, null, Float.NaN, bounds, padding);
	}

	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate(position, null, Float.NaN, null, 0);
	}
}
