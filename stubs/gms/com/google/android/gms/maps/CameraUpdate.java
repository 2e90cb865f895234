// Stand-in for Google Play services' CameraUpdate: carries what CameraUpdateFactory was given and works out the camera it leads to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
	/** Map view size, in pixels, assumed when fitting bounds with padding. */
	private static final int VIEW_PX = 1024;
	private final CameraPosition position;
	private final LatLng target;
	private final float zoom; // NaN: keep the current zoom
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(CameraPosition position, LatLng target, float zoom, LatLngBounds bounds, int padding) {
		this.position = position;
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}

	/** The camera after this update, before the map clamps the zoom; bounds get the zoom whose view (360/2^zoom degrees, see Projection) holds them. */
	CameraPosition applyTo(CameraPosition now) {
		if (position != null) return position;
		if (bounds == null) return new CameraPosition(target, Float.isNaN(zoom) ? now.zoom : zoom, now.tilt, now.bearing);
		LatLng sw = bounds.southwest, ne = bounds.northeast;
		double lngSpan = ne.longitude - sw.longitude;
		if (lngSpan < 0) lngSpan += 360;
		double span = Math.max(ne.latitude - sw.latitude, lngSpan);
		// Assumes a square 1024-pixel view, whereas Play services uses the map's real size.
		double usable = Math.max(1, VIEW_PX - 2 * padding) / (double) VIEW_PX;
		float fit = span > 0 ? (float) (Math.log(360 * usable / span) / Math.log(2)) : Float.MAX_VALUE;
		return new CameraPosition(new LatLng((sw.latitude + ne.latitude) / 2, sw.longitude + lngSpan / 2), fit, 0, 0);
	}
}
