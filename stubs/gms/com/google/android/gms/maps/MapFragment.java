// Stand-in for Google Play services' MapFragment: a plain Fragment that hands out its one in-memory GoogleMap.
package com.google.android.gms.maps;

public class MapFragment extends ViewReadyFragment {
	private GoogleMap map;

	public void getMapAsync(OnMapReadyCallback callback) {
		whenViewReady(() -> {
			if (map == null) map = new GoogleMap();
			callback.onMapReady(map);
		});
	}
}
