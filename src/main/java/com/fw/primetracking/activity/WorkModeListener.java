/*
 * Dialog confirm handler that stores a non-empty entry in workModelCustomBackup. It sends the
 * entry with WKMD1 only when it parses as an integer from 60 to 7200 inclusive.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class WorkModeListener implements DialogInterface.OnClickListener{
		
		final Setting setting;
		private final EditText input;
		
		WorkModeListener(Setting setting, EditText input){
			this.setting = setting;
			this.input = input;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			if(!TextUtils.isEmpty(input.getText().toString())){
				// The text is stored before it is checked, so an entry that is out of range or not
				// a number still replaces the backup but sends nothing.
				setting.workModelCustomBackup = input.getText().toString();
				try {
					// For example, "60" and "7200" are sent and "59" is not, while "abc" throws
					// NumberFormatException, which is printed.
					if(Integer.valueOf(setting.workModelCustomBackup)>=60&&Integer.valueOf(setting.workModelCustomBackup)<=7200){
						setting.sendCommand("WKMD1", setting.workModelCustomBackup,  1);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
