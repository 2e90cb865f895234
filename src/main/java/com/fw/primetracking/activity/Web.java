/*
 * Activity that shows a page in a WebView with a title, both taken from the launching Intent's
 * "title" and "url" extras. It enables JavaScript, DOM storage, database storage and geolocation,
 * and routes page loads and geolocation prompts to its own client objects. The back key steps back
 * through the page history before it leaves the screen.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fw.primetracking.R;

public class Web extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);

		findViewById(R.id.button_back).setOnClickListener(new WebFinishListener(this));

		((TextView) findViewById(R.id.textView_Title)).setText(getIntent().getStringExtra("title"));

		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// Geolocation permissions are stored under the app-private "database" directory.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setGeolocationDatabasePath(dir);
		webView.requestFocus();
		webView.setWebViewClient(new WebViewUrlClient(this));
		webView.setWebChromeClient(new WebGeolocationChromeClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent key) {
        // The back key goes back in the page history while there is any, and only then falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, key);
    }
}
