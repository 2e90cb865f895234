/*
 * Web view client that keeps every link inside the same WebView.
 */
package com.fw.primetracking.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NavigationWebViewClient extends WebViewClient {
	final Web navigationView;
	
	NavigationWebViewClient (Web navigationView) {
		this.navigationView = navigationView;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true stops the system from handing it to another app.
		view.loadUrl(url);		
		return true;
	}
}
