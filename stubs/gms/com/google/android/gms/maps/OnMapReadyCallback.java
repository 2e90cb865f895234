// Stand-in for Google Play services' OnMapReadyCallback: told when a MapFragment's GoogleMap can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap map);
}
