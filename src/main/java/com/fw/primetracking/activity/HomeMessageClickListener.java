/*
 * Click listener on the home screen that opens the DeviceMessage screen, keeping the home screen
 * underneath it.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;

class HomeMessageClickListener implements View.OnClickListener {

	final Home home;
	HomeMessageClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(home, DeviceMessage.class);
		home.startActivity(intent);
	}

}
