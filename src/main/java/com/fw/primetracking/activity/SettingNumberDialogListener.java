/*
 * Dialog button handler that sends KKSSD700 when the first value is not empty and the second value
 * is an integer from 1 to 360.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class SettingNumberDialogListener implements DialogInterface.OnClickListener {
	final Setting setting;	
	private final EditText firstInput;
	private final EditText secondInput;
	
	SettingNumberDialogListener (Setting setting, EditText firstInput,EditText secondInput) {
		this.setting = setting;
		this.firstInput = firstInput;
		this.secondInput = secondInput;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try{
			if (!TextUtils.isEmpty(this.firstInput.getText().toString())) {
				 // For example, first 123 and second 30 send 123,30, while second 400 sends
				 // nothing and shows no message.
				 if (Integer.valueOf(this.secondInput.getText().toString()) < 1 || Integer.valueOf(this.secondInput.getText().toString()) > 360) {							
				 }else{									
					String data = this.firstInput.getText().toString()+","+this.secondInput.getText().toString();
					
					if (!TextUtils.isEmpty(data)) {
						this.setting.sendCommand("KKSSD700", data, 10);
					}
				}
			}
		}catch(NumberFormatException e) {
			// An empty or non-numeric second value lands here, and nothing is sent.
			e.printStackTrace();
		}
	}
}
