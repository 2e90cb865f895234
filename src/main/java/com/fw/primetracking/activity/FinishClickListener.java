package com.fw.primetracking.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final NavigationView navigationView;
	
	FinishClickListener (NavigationView navigationView) {
		this.navigationView = navigationView;		
	}
	
	public void onClick(View view) {		
		navigationView.finish();		
	}
}
