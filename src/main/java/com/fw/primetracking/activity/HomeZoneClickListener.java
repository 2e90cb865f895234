/*
 * Click listener on the home screen that opens the DeviceZone screen, keeping the home screen
 * underneath it.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;

class HomeZoneClickListener implements View.OnClickListener {

	final Home home;
	HomeZoneClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(home, DeviceZone.class);
		home.startActivity(intent);
	}

}
