/*
 * Click listener on the home screen that opens the DeviceTracking screen, keeping the home screen
 * underneath it.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;

class HomeTrackingClickListener implements View.OnClickListener {

	final Home home;
	HomeTrackingClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(home, DeviceTracking.class);
		home.startActivity(intent);
	}

}
