// Stand-in for Google Play services' UiSettings: remembers which on-map controls are switched on.
package com.google.android.gms.maps;

public final class UiSettings {
	private boolean myLocationButtonEnabled = true, zoomControlsEnabled = true;

	UiSettings() {}

	public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }

	public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }

	public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }

	public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
}
