package com.fw.map;

/**
 * Fields left unset mean "keep the current value" to MapView.setMapStatus.
 */
public class MapStatus {
	private LatLng2 northEast;
	private LatLng2 southWest;
	/**
	 * A null center is replaced by the stored center when applied.
	 */
	private LatLng2 center = null;
	/**
	 * A zoom of 0 or less counts as unset, and the stored zoom is used instead.
	 */
	private float zoom = -1;

	/**
	 * @return the northEast
	 */
	public LatLng2 getNorthEast() {
		return northEast;
	}

	/**
	 * @param northEast
	 *            the northEast to set
	 */
	protected void setNorthEast(LatLng2 northEast) {
		// Bounds are set only inside the package. MapView clears them whenever a new zoom is
		// applied.
		this.northEast = northEast;
	}

	/**
	 * @return the southWest
	 */
	public LatLng2 getSouthWest() {
		return southWest;
	}

	/**
	 * @param southWest
	 *            the southWest to set
	 */
	protected void setSouthWest(LatLng2 southWest) {
		this.southWest = southWest;
	}

	/**
	 * @return the center
	 */
	public LatLng2 getCenter() {
		return center;
	}

	/**
	 * @param center
	 *            the center to set
	 */
	public void setCenter(LatLng2 center) {
		this.center = center;

	}

	/**
	 * @return the zoom
	 */
	public float getZoom() {
		return zoom;
	}

	/**
	 * @param zoom
	 *            the zoom to set
	 */
	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	@Override
	public String toString() {
		return new StringBuilder().append("Zoom=").append(zoom)
				.append(",Center=(").append(center != null ? center.toString() : "null").append(")")
				.append(",NorthEast=(").append(northEast != null ? northEast.toString() : "null").append(")")
				.append(",SouthWest=(").append(southWest != null ? southWest.toString() : "null")
				.append(")").toString();
	}
}
