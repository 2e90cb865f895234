// Stand-in for Google Play services' GooglePlayServicesUtil: this stand-in is always present, so it reports SUCCESS.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		// Always SUCCESS; the real check reports missing, disabled or outdated Play services.
		return ConnectionResult.SUCCESS;
	}
}
