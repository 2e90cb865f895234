// Stand-in for Google Play services' BitmapDescriptor: remembers the drawable resource or bitmap it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	/** Drawable resource id, or 0 when made from a bitmap. */
	public final int resourceId;
	/** Bitmap, or null when made from a resource. */
	public final Bitmap bitmap;

	BitmapDescriptor(int resourceId, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
	}
}
