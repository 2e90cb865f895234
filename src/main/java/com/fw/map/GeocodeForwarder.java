/*
 * Relays each geocode result from the inner map to the MapView's listener current at that moment.
 */
package com.fw.map;

class GeocodeForwarder implements MapControl.GeocodeListener {
	final MapView mapView;

	GeocodeForwarder(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public void onGeocode(String addr) {
		if (mapView.geocodeListener != null) {
			mapView.geocodeListener.onGeocode(addr);
		}
	}
}
