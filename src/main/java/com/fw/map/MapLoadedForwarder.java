/*
 * Runs after each load of the inner map to replay MapView's stored state onto it (status, map and
 * tile type, location and compass, overlays), and notifies the client's loaded listener only on
 * the first load.
 */
package com.fw.map;

class MapLoadedForwarder implements MapControl.MapLoadedListener {
	final MapView mapView;
	private final int mapType;

	MapLoadedForwarder(MapView mapView, int mapType) {
		this.mapView = mapView;
		this.mapType = mapType;
	}

	@Override
	public void onMapLoaded() {
		if (mapView.mapStatus != null) {
			mapView.mapFragment.setMapStatus(mapView.mapStatus);
		}
		mapView.mapFragment.setMapType(mapType, mapView.tileType);
		if (mapView.isLocationAvailable(false)) {
			mapView.mapFragment.setLocationEnabled(mapView.locationEnabled);
			mapView.mapFragment.setCompassEnabled(mapView.compassEnabled);
		}
		mapView.restoreOverlays();
		if (mapView.firstLoad) {
			mapView.firstLoad = false;
			if (mapView.loadedListener != null) {
				mapView.loadedListener.onMapLoaded();
			}
		}
	}
}
