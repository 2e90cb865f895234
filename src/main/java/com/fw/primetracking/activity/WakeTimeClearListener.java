/*
 * Negative-button handler for the wake time picker that empties the edit text the picker was
 * opened from and leaves the shared calendar unchanged.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class WakeTimeClearListener implements
		DialogInterface.OnClickListener {

	final WakeTimeClickListener owner;
	private final EditText textField;

	WakeTimeClearListener(
			WakeTimeClickListener owner,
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
