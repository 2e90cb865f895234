package com.fw.primetracking.activity;

import android.content.DialogInterface;

class DismissDialogListener19 implements
DialogInterface.OnClickListener {

	final Setting setting;

	DismissDialogListener19(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
