// Stand-in for Google Play services' Marker: a marker on a GoogleMap's list, with its position, title, icon, rotation and info-window state.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
	private final List<Marker> map;
	private LatLng position;
	private String title;
	private BitmapDescriptor icon;
	private float rotation;
	private boolean infoWindowShown;

	/** Made by GoogleMap.addMarker; {@code map} is the map's marker list, which {@link #remove()} takes it out of. */
	public Marker(MarkerOptions options, List<Marker> map) {
		// Anchor, info-window anchor and flat are dropped here; the real Marker keeps them.
		this.map = map;
		position = options.position;
		title = options.title;
		icon = options.icon;
		rotation = options.rotation;
	}

	public void remove() {
		infoWindowShown = false;
		map.remove(this);
	}

	public LatLng getPosition() { return position; }

	public void setPosition(LatLng position) { this.position = position; }

	public String getTitle() { return title; }

	public void setTitle(String title) { this.title = title; }

	public BitmapDescriptor getIcon() { return icon; }

	public void setIcon(BitmapDescriptor icon) { this.icon = icon; }

	public float getRotation() { return rotation; }

	public void setRotation(float rotation) { this.rotation = rotation; }

	/** Shows this marker's info window; a map shows one at a time, so the others close. */
	public void showInfoWindow() {
		for (Marker m : map) m.infoWindowShown = false;
		infoWindowShown = true;
	}

	public void hideInfoWindow() { infoWindowShown = false; }

	public boolean isInfoWindowShown() { return infoWindowShown; }
}
