package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;

class HomeReportClickListener implements View.OnClickListener {

	final Home home;
	HomeReportClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		// Opens Report with no extras.
		Intent intent = new Intent();
		intent.setClass(home, Report.class);
		home.startActivity(intent);
	}

}
