/*
 * Dialog confirm handler that records the spinner's selected index in the Setting screen's
 * alarmTypeSelection field and sends that index with the MC command.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

class McSelectListener implements DialogInterface.OnClickListener{
	
	final Setting setting;
	private final Spinner spinner;
	
	McSelectListener(Setting setting,Spinner spinner){
		this.setting = setting;
		this.spinner = spinner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// The index is stored before sending, so the Setting screen keeps the chosen position.
		setting.alarmTypeSelection = spinner.getSelectedItemPosition();
		setting.sendCommand("MC",  String.valueOf(setting.alarmTypeSelection),  1);
	}
}
