package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;

import com.fw.gps.util.AppSettings;
import com.fw.primetracking.R;

class HomeRiskClickListener implements View.OnClickListener {

	final Home home;
	HomeRiskClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(home, Web.class);
		// Web gets the title and the account's risk URL under the keys "title" and "url".
		intent.putExtra("title", home.getString(R.string.RiskControl));
		intent.putExtra("url", AppSettings.getInstance(home).getRiskUrl());
		home.startActivity(intent);
	}

}
