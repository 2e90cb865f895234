// Stand-in for Google Play services' StreetViewPanoramaFragment: a plain Fragment that hands out its one in-memory StreetViewPanorama.
package com.google.android.gms.maps;

public class StreetViewPanoramaFragment extends ViewReadyFragment {
	private StreetViewPanorama panorama;

	public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
		whenViewReady(() -> {
			if (panorama == null) panorama = new StreetViewPanorama();
			callback.onStreetViewPanoramaReady(panorama);
		});
	}
}
