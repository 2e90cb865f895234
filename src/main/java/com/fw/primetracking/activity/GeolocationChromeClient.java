/*
 * Web chrome client for the Web screen that grants location access to every page that asks.
 */
package com.fw.primetracking.activity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

class GeolocationChromeClient extends WebChromeClient {

	final Web navigationView;
	
	GeolocationChromeClient (Web navigationView) {
		this.navigationView = navigationView;
	}
	
	
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Allows this origin for this prompt only. The false argument tells the WebView not to
		// remember the grant.
		callback.invoke(origin, true, false);		
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
}
