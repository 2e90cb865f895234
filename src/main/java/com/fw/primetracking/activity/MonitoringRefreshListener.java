/*
 * Forces an immediate refresh with loading shown; countdown is set to 1 so that a single countdown
 * step reaches zero.
 */
package com.fw.primetracking.activity;

import android.view.View;

class MonitoringRefreshListener implements View.OnClickListener {
	final Monitoring monitoring;
	MonitoringRefreshListener(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void onClick(View v) {
		monitoring.firstLoad = true;
		monitoring.showLoading = true;
		monitoring.countdown = 1;
		monitoring.refreshHandler.sendEmptyMessage(0);
	}
}
