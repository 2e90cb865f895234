/*
 * Confirm handler that sends the RESET command with an empty parameter through the Setting screen,
 * passing 1 as the third argument.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class ResetListener implements DialogInterface.OnClickListener {
		
		final Setting setting;
		
		ResetListener(Setting setting){
			this.setting = setting;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			setting.sendCommand("RESET", "",  1);
		}
	}
