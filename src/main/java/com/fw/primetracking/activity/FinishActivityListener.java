package com.fw.primetracking.activity;

import android.view.View;

/**
 * Finishes the activity when the view is clicked.
 * 
 * 
 */
class FinishActivityListener implements View.OnClickListener {
	final Setting setting;

	FinishActivityListener(Setting setting) {
		this.setting = setting;
	}

	@Override
	// Goes back to the previous screen.
	public void onClick(View v) {
		// Finishes the Setting screen whichever view was clicked.
		setting.finish();
	}

}
