/*
 * Dialog confirm handler whose command depends on the Setting screen's device model. Models 180,
 * 181, 183 and 159 send the input as CENTER, and model 182 sends it as UR.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class CenterUrInputListener implements DialogInterface.OnClickListener {

		final Setting setting;
		private final EditText input;

		CenterUrInputListener(Setting setting, EditText input) {
			this.setting = setting;
			this.input = input;
		}

		@Override
		public void onClick(DialogInterface dialog, int whichButton) {

				// Each branch first keeps the entered text in a Setting backup field and then
				// sends that field. Any other model does nothing.
				if(setting.deviceModel == 180 || setting.deviceModel == 181 || 
						setting.deviceModel == 183 || setting.deviceModel == 159){
					//中心号码
					setting.centerPhoneBackup  = input.getText().toString();
					setting.sendCommand("CENTER", setting.centerPhoneBackup, 1);
				}else if(setting.deviceModel == 182){
					setting.serverUrlBackup = input.getText().toString();
					setting.sendCommand("UR", setting.serverUrlBackup, 1);
				}
		}
}
