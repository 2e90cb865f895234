package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class ClearTimeListener implements DialogInterface.OnClickListener {

	final TimeFieldClickListener clickListener;
	private final EditText timeField;
	
	ClearTimeListener (TimeFieldClickListener clickListener, final EditText timeField) {
		this.clickListener = clickListener;
		this.timeField = timeField;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		timeField.setText("");		
	}
	
}
