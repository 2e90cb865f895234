/*
 * Receives tab switches from Main's TabHost and takes no action on them.
 */
package com.fw.primetracking.activity;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final Main main;
	TabChangeListener(Main main){
		this.main = main;
	}
	@Override
	public void onTabChanged(String arg0) {
	}
}
