/*
 * Click listener on the home screen that opens the DeviceHistory screen, keeping the home screen
 * underneath it.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;

class HomeHistoryClickListener implements View.OnClickListener {

	final Home home;
	HomeHistoryClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(home, DeviceHistory.class);
		home.startActivity(intent);
	}

}
