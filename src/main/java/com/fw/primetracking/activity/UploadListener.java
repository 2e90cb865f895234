/*
 * Dialog button handler that joins up to four typed values into one command for the selected
 * device model. Blank fields are skipped, the rest are trimmed and joined with commas, and -0 is
 * appended. Model 332 sends BSJUPLOAD, model 390 sends 808CLOCK, and any other model sends
 * nothing.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import java.lang.reflect.Field;

class UploadListener implements DialogInterface.OnClickListener {
	
	final Setting setting;
	
	private final EditText firstInput;
	private final EditText secondInput;	
	private final EditText thirdInput;
	private final EditText fourthInput;
	
	UploadListener (Setting setting, EditText firstInput, EditText secondInput, EditText thirdInput, EditText fourthInput) {
		this.setting = setting;
		this.firstInput = firstInput;
		this.secondInput = secondInput;
		this.thirdInput = thirdInput;
		this.fourthInput = fourthInput;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		try{
			// let the dialog close after this button
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
			
			String sendCommand = "";
			
			if (this.firstInput.getText().toString().trim().length()>0) {
				sendCommand += this.firstInput.getText().toString().trim() + ",";
			}
			
			if (this.secondInput.getText().toString().trim().length()>0) {
				sendCommand += this.secondInput.getText().toString().trim() + ",";
			}
			
			if (this.thirdInput.getText().toString().trim().length()>0) {
				sendCommand += this.thirdInput.getText().toString().trim() + ",";
			}
			
			if (this.fourthInput.getText().toString().trim().length()>0) {
				sendCommand += this.fourthInput.getText().toString().trim() + ",";
			}
			
			// Drops the trailing comma. For example, inputs a, blank, b, blank build a,b, and the
			// sent data becomes a,b-0. With every field blank, the data is just -0.
			if (sendCommand.length() > 0) {
				sendCommand = sendCommand.substring(0, sendCommand.length()-1); 
			}
			
			if (this.setting.deviceModel == 332) {
				this.setting.sendCommand("BSJUPLOAD", sendCommand+"-0", 1);
			}else if (this.setting.deviceModel == 390) {
				this.setting.sendCommand("808CLOCK", sendCommand+"-0", 1);
			}
			
		}catch(Exception e) {
			// Any failure, including one in the reflection step, is printed and nothing further is
			// sent.
			e.printStackTrace();
		}
	}
}
