/*
 * Show-password toggle on the Login screen: when checked, the password field shows plain text;
 * when unchecked, its characters are masked again.
 */
package com.fw.primetracking.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final Login login;
	PasswordVisibilityListener(Login login){
		this.login = login;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// HideReturnsTransformationMethod only hides line breaks, which leaves the password
			// readable.
			login.passwordField.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		}else{
			login.passwordField.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}
}
