/*
 * Switches Main to its first tab when a broadcast arrives whose action is the app's package name
 * followed by ".device".
 */
package com.fw.primetracking.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceActionReceiver extends BroadcastReceiver {
	final Main main;
	DeviceActionReceiver(Main main){
		this.main = main;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(main.getPackageName() + ".device")) {
			//切换到第一个tab
			main.tabHost.setCurrentTab(0);
		}
	}
}
