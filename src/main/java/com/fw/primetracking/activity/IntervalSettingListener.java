/*
 * Dialog button handler that checks an interval and a duration typed as whole numbers. When both
 * are in range, it sends them to the device as KKSZZ700.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class IntervalSettingListener implements DialogInterface.OnClickListener {
	
	final Setting setting;
	
	private final EditText interval;
	private final EditText duration;
	
	IntervalSettingListener (Setting setting, EditText interval, EditText duration) {
		this.setting = setting;
		this.interval = interval;
		this.duration = duration;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try{
		// Bounds are inclusive: interval 10 to 1800 and duration 5 to 43200. A value outside them
		// sends nothing and shows no message.
		if (Integer.valueOf(this.interval.getText().toString()) < 10 || Integer.valueOf(this.interval.getText().toString()) > 1800) {
							
		}else 
			if (Integer.valueOf(this.duration.getText().toString()) < 5 || Integer.valueOf(this.duration.getText().toString()) > 43200) {
								
			}else {
				// For example, interval 60 and duration 3600 give the data 60,3600.
				String data = this.interval.getText().toString()+","+this.duration.getText().toString();
				if (!TextUtils.isEmpty(data)) {
					this.setting.sendCommand("KKSZZ700", data, 10);
				}
			}
		}catch(NumberFormatException e) {
			// Reached when either field is empty or not an integer; nothing is sent.
			e.printStackTrace();
		}
	}
}
