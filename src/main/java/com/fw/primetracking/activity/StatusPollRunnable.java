/*
 * Background loop that signals the home screen's handler every ten seconds, but only while the
 * selected device id is above 0; an interrupt ends it.
 */
package com.fw.primetracking.activity;

import com.fw.gps.util.AppSettings;

class StatusPollRunnable implements Runnable {

	final Home home;
	StatusPollRunnable(Home home) {
		this.home = home;
	}

	@Override
	public void run() {
		try {
			while (true) {
				if (AppSettings.getInstance(home).getSelectedDevice() > 0) {
					home.handler.sendEmptyMessage(0);
				}
				Thread.sleep(10000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
