/*
 * Runs the auto-refresh countdown on the UI thread. Each message takes one off countdown and
 * rewrites the "#n" placeholder in the timeout label.
 */
package com.fw.primetracking.activity;

import android.os.Handler;

import com.fw.primetracking.R;

class MonitoringCountdownHandler  extends Handler {
	final Monitoring monitoring;
	MonitoringCountdownHandler(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void handleMessage(android.os.Message msg) {
		try {
			super.handleMessage(msg);
			monitoring.countdown--;
			// At zero or below it reloads and restarts from countdownLimit. For example, with a
			// limit of 10, countdown 1 becomes 0, the data reloads, and the label shows 10.
			if (monitoring.countdown <= 0) {
				monitoring.loadMonitorData();
				monitoring.countdown = monitoring.countdownLimit;
			}
			monitoring.timeoutText.setText(monitoring.getResources()
					.getString(R.string.refresh_timeout)
					.replace("#n", String.valueOf(monitoring.countdown)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
};
