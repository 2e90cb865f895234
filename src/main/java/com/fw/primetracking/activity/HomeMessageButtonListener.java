package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;

class HomeMessageButtonListener implements View.OnClickListener {

	final Home home;
	HomeMessageButtonListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(home, DeviceMessage.class);
		home.startActivity(intent);
	}

}
