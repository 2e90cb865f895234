/*
 * Describes a map marker for MapView to keep and pass to the inner map: icon, title, snippet,
 * position and an optional click listener.
 */
package com.fw.map;

/**
 * The constructor does not set a type, so getType returns 0 rather than TYPE_MARKER unless setType
 * is called.
 */
public class Marker2 extends Overlay {
	private int icon;
	private String title;
	private String snippet;
	private LatLng2 position;
	/**
	 * Kept apart from icon and settable only within the package.
	 */
	private int shownIcon;
	public MarkerClickListener clickListener;

	protected int getShownIcon() {
		return shownIcon;
	}

	protected void setShownIcon(int shownIcon) {
		this.shownIcon = shownIcon;
	}

	public void setOnMarkerClickListener(MarkerClickListener listener) {
		clickListener = listener;
	}

	public interface MarkerClickListener {
		public void onMarkerClick(Marker2 marker);		
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public LatLng2 getPosition() {
		return position;
	}

	public void setPosition(LatLng2 position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}
}
