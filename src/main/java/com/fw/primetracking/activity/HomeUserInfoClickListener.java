/*
 * Click listener on the home screen that opens the UserInfo screen, keeping the home screen
 * underneath it.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;

class HomeUserInfoClickListener implements View.OnClickListener {

	final Home home;
	HomeUserInfoClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(home, UserInfo.class);
		home.startActivity(intent);
	}

}
