package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class ClearTextListener2 implements
		DialogInterface.OnClickListener {

	final TimeFieldClickListener3 owner;
	private final EditText textField;

	ClearTextListener2(
			TimeFieldClickListener3 owner,
			EditText textField) {
		this.owner = owner;
		this.textField = textField;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		textField.setText("");
	}
}
