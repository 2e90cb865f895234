/*
 * Click listener on the home screen that opens the AlarmSet screen, keeping the home screen
 * underneath it.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;

class HomeAlarmClickListener implements View.OnClickListener {

	final Home home;
	HomeAlarmClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(home, AlarmSet.class);
		home.startActivity(intent);
	}

}
