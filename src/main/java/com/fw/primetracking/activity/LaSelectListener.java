/*
 * Dialog confirm handler that records the spinner's selected index in the Setting screen's
 * fallOffAlarmSelection field and sends that index with the LA command.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

class LaSelectListener implements DialogInterface.OnClickListener{
	
	final Setting setting;
	private final Spinner spinner;
	
	LaSelectListener(Setting setting,Spinner spinner){
		this.setting = setting;
		this.spinner = spinner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// The index is stored before sending, so the Setting screen keeps the chosen position.
		setting.fallOffAlarmSelection = spinner.getSelectedItemPosition();
		setting.sendCommand("LA",  String.valueOf(setting.fallOffAlarmSelection),  1);
	}
}
