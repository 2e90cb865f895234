/*
 * Click listener on the home screen that opens the Setting screen, keeping the home screen
 * underneath it.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;

class HomeSettingClickListener implements View.OnClickListener {

	final Home home;
	HomeSettingClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(home, Setting.class);
		home.startActivity(intent);
	}

}
