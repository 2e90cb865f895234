/*
 * Passes each popup click from the inner map to the MapView's popup listener current at that time.
 */
package com.fw.map;

class PopClickForwarder implements MapControl.PopClickListener {
	final MapView mapView;

	PopClickForwarder(MapView mapView) {
		super();
		this.mapView = mapView;
	}

	@Override
	public void onPopClick(Marker2 marker) {
		if (mapView.popClickListener != null) {
			mapView.popClickListener.onPopClick(marker);
		}
	}
}
