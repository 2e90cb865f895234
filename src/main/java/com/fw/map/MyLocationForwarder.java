/*
 * Passes each location update from the inner map to the MapView's location listener current at
 * that time.
 */
package com.fw.map;

class MyLocationForwarder  implements MapControl.MyLocationListener {
	final MapView mapView;

	MyLocationForwarder(MapView mapView) {
		this.mapView = mapView;
	} 
	@Override
	public void onMyLocationChanged(LatLng2 latlon) {
		if (mapView.myLocationListener != null) {
			mapView.myLocationListener.onMyLocationChanged(latlon);
		}
	}
}
