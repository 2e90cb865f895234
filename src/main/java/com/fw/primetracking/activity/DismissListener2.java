package com.fw.primetracking.activity;

import android.content.DialogInterface;

class DismissListener2 implements DialogInterface.OnClickListener {
	final Setting setting;
	
	DismissListener2 (Setting setting) {
		this.setting = setting;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
