/*
 * Closes a dialog shown by Main and does nothing else.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnClickListener {
	final Main main;
	MainDismissListener(Main main){
		this.main = main;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
