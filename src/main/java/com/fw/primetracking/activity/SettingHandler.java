/*
 * Shows the wait-for-response progress dialog on the Setting screen when any message arrives.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

import com.fw.primetracking.R;

class SettingHandler extends Handler {

	final Setting setting;
	
	SettingHandler (Setting setting) {
		this.setting = setting;
	}
	
	public void handleMessage(Message msg) {
		try {
			super.handleMessage(msg);
			// Stored in setting.progressDialog, which SendTimeoutTask checks to decide whether to
			// report a timeout.
			setting.progressDialog = Setting.createProgressDialog(setting, setting.getResources().getString(R.string.commandsendwaitresponse));						
			setting.progressDialog.show();	
		} catch (Exception e) {			
			e.printStackTrace();
		 }									
	 }
}
