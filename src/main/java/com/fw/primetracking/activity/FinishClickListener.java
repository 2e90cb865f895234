/*
 * Click handler that closes the Web activity it was built with, whichever view was clicked.
 */
package com.fw.primetracking.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final Web navigationView;
	
	FinishClickListener (Web navigationView) {
		this.navigationView = navigationView;		
	}
	
	public void onClick(View view) {		
		navigationView.finish();		
	}
}
