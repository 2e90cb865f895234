/*
 * Dialog confirm handler that sends the SENALM command through the Setting screen, using the
 * spinner's selected index as the parameter.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

class AlarmSoundListener implements
		DialogInterface.OnClickListener {

	final Setting setting;
	private final Spinner spinner;

	AlarmSoundListener(Setting setting,
			Spinner spinner) {
		this.setting = setting;
		this.spinner = spinner;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			int whichButton) {
		// The zero-based position is sent as text, so the first spinner entry becomes "0".
		setting.sendCommand("SENALM", String
				.valueOf(spinner
						.getSelectedItemPosition()),
				1);
	}
}
