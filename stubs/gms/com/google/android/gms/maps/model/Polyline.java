// Stand-in for Google Play services' Polyline: a line on a GoogleMap's list, keeping its points, colour and width.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	private final List<Polyline> map;
	/**
	 * Fixed at creation here; the real Polyline has setters.
	 */
	private final List<LatLng> points;
	private final int color;
	private final float width;

	/** Made by GoogleMap.addPolyline; {@code map} is the map's polyline list, which {@link #remove()} takes it out of. */
	public Polyline(PolylineOptions options, List<Polyline> map) {
		this.map = map;
		points = new ArrayList<>(options.points);
		color = options.color;
		width = options.width;
	}

	public void remove() { map.remove(this); }

	public List<LatLng> getPoints() { return new ArrayList<>(points); }

	public int getColor() { return color; }

	public float getWidth() { return width; }
}
