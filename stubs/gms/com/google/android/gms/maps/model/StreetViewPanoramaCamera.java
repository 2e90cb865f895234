// Stand-in for Google Play services' StreetViewPanoramaCamera: an immutable zoom, tilt and bearing, made with its Builder.
package com.google.android.gms.maps.model;

public final class StreetViewPanoramaCamera {
	public final float zoom;
	public final float tilt;
	public final float bearing;

	/**
	 * Values are kept unchecked here; the real class rejects tilt outside ±90.
	 */
	private StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
		this.zoom = zoom;
		this.tilt = tilt;
		this.bearing = bearing;
	}

	public static final class Builder {
		private float zoom, tilt, bearing;

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public Builder tilt(float tilt) {
			this.tilt = tilt;
			return this;
		}

		public Builder bearing(float bearing) {
			this.bearing = bearing;
			return this;
		}

		public StreetViewPanoramaCamera build() {
			return new StreetViewPanoramaCamera(zoom, tilt, bearing);
		}
	}
}
