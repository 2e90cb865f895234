/*
 * Keeps every link inside the WebView: each URL is loaded in the same view, and returning true
 * tells WebView the app handled it.
 */
package com.fw.primetracking.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {
    final Web web;

    WebViewUrlClient(Web web) {
        this.web = web;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
