package com.fw.map;

import java.util.List;

/**
 * Map operations and callbacks. Each setter takes one listener per event kind; onDestroy, onPause
 * and onResume are named after the host's lifecycle calls.
 */
public interface MapControl {

	interface MapStatusListener {
		void onMapStatusChanged(MapStatus status);
	}

	interface MapLoadedListener {
		void onMapLoaded();
	}

	interface MyLocationListener {
		void onMyLocationChanged(LatLng2 latlng);
	}

	interface PopClickListener {
		void onPopClick(Marker2 marker);
	}

	interface GeocodeListener {
		void onGeocode(String address);
	}

	void setOnFMapStatusChangedListener(MapStatusListener listener);

	void setOnFMapLoadedListener(MapLoadedListener listener);

	void setOnFMyLocationListener(MyLocationListener listener);

	void setOnPopClickListener(PopClickListener listener);

	void setOnGeocodeListener(GeocodeListener listener);

	void setMapStatus(MapStatus mapStatus);

	MapStatus getMapStatus();

	void setMapType(int mapType, int tileType);

	void setZoom(float zoom);

	float getMaxZoomLevel();

	float getMinZoomLevel();

	void setLocationEnabled(boolean enabled);

	void addMarker(Marker2 marker);

	void removeMarker(Marker2 marker);

	void addPolyline(Polyline2 polyline);

	void clearOverlays();

	/**
	 * Monitoring calls this for zero or several points. For a single point it sets centre and zoom
	 * itself.
	 */
	void addPoints(List<LatLng2> points);

	void setHighlightMarker(Marker2 marker);

	void clearHighlightMarker();

	void setCenter(LatLng2 latlng);

	void onDestroy();

	void onPause();

	void onResume();
}
