/*
 * Opens a mail app on the support address with the subject preset to "FORGOT PASSWORD", for users
 * who cannot log in.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class EmailSupportListener implements View.OnClickListener {
	final Login login;
	EmailSupportListener(Login login){
		this.login = login;
	}
	@Override
	public void onClick(View arg0) {
		Uri uri = Uri.parse("mailto:support@vendor.example");
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		intent.putExtra(Intent.EXTRA_SUBJECT, "FORGOT PASSWORD");
		login.startActivity(intent);
	}
}
