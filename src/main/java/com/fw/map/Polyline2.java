/*
 * Describes a line for the map as a list of points with a color and width, tagging itself as
 * TYPE_POLYLINE when built.
 */
package com.fw.map;

import java.util.List;

public class Polyline2 extends Overlay {
	private List<LatLng2> points;
	private int color;
	private int width;

	public Polyline2() {
		setType(Overlay.TYPE_POLYLINE);
	}

	public int getColor() {
		return color;
	}

	public void setPoints(List<LatLng2> points) {
		this.points = points;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public List<LatLng2> getPoints() {
		return points;
	}
}
