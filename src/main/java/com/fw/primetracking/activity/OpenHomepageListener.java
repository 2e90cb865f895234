/*
 * Opens a fixed home page in the app that handles web links, from the Login screen.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenHomepageListener implements View.OnClickListener {
	final Login login;
	OpenHomepageListener(Login login){
		this.login = login;
	}
	@Override
	public void onClick(View arg0) {
		Uri uri = Uri.parse("https://www.vendor.example/homepage");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		login.startActivity(intent);
	}
}
