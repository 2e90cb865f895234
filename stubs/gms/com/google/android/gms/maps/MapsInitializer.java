// Stand-in for Google Play services' MapsInitializer: nothing to set up here, so it reports success.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
	public static int initialize(Context context) {
		// Always SUCCESS; the real call can return a Play services error code.
		return ConnectionResult.SUCCESS;
	}
}
