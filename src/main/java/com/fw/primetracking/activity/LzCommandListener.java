/*
 * Dialog button handler that sends the LZ command with a language code and the typed time zone.
 * When the time zone is empty, it reopens the dialog instead.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class LzCommandListener implements DialogInterface.OnClickListener {
	final Setting setting;
	
	LzCommandListener (Setting setting) {
		this.setting = setting;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int language = 0;
		// Spinner position 1 maps to code 1 and every other position maps to 0. So position 1 with
		// time zone 8 sends 1,8.
		switch (setting.languageSpinner.getSelectedItemPosition()) {
			case 1:
				language = 1;
				break;				
		}
									
		String timeZone = setting.timeZoneInput.getText().toString();
									
		if (timeZone.length() == 0) {
			setting.showLanguageTimeZoneDialog();
		}else {
			String data = language + "," + timeZone;										
			setting.sendCommand("LZ", data, 1);
		}
	}
	
}
