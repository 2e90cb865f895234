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
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if(arg1){
			login.passwordField.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		}else{
			login.passwordField.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}
}
