/*
 * Click handler that closes the Password activity without sending anything.
 */
package com.fw.primetracking.activity;

import android.view.View;

class PasswordCancelListener implements View.OnClickListener {
	final Password passwordActivity;
	
	PasswordCancelListener (Password passwordActivity) {
		this.passwordActivity = passwordActivity;		
	}
	
	@Override
	public void onClick(View view) {
		this.passwordActivity.finish();
	}
}
