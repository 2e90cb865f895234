/*
 * Answers location-permission requests from web pages in the Web activity, granting them only to
 * the host of the url extra the activity was started with.
 */
package com.fw.primetracking.activity;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

class WebGeolocationChromeClient extends WebChromeClient {
    final Web web;

    WebGeolocationChromeClient(Web web) {
        this.web = web;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        // only the site the app opened may read the location
        String host = Uri.parse(web.getIntent().getStringExtra("url")).getHost();
        // The last argument, false, means the decision is not remembered, so each request is
        // decided here again.
        callback.invoke(origin, host != null && host.equalsIgnoreCase(Uri.parse(origin).getHost()), false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
