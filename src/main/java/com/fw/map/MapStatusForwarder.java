/*
 * Caches each status change from the inner map on MapView, so the next map load reapplies it, then
 * passes it to the client listener.
 */
package com.fw.map;

class MapStatusForwarder implements MapControl.MapStatusListener {
	final MapView mapView;

	MapStatusForwarder(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public void onMapStatusChanged(MapStatus mapStatus) {
		mapView.mapStatus = mapStatus;
		if (mapView.statusListener != null) {
			mapView.statusListener.onMapStatusChanged(mapStatus);
		}		
	}
}
