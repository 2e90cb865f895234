package com.fw.primetracking.activity;

import android.content.DialogInterface;

class DeleteCancelListener2 implements DialogInterface.OnClickListener {

	final ZoneOptionsListener parent;
	DeleteCancelListener2(ZoneOptionsListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
