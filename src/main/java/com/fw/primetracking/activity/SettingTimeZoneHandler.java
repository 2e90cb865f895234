/*
 * Whenever a message arrives, it builds a GetResponse query from the Setting screen's commandId
 * plus the stored time zone and registers Setting as listener before running it. The message
 * contents are not read, and any exception is only printed.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;

import java.util.HashMap;

/**
 * Requests the response to the command identified by 'commandId'.
 * 
 * 
 */
class SettingTimeZoneHandler extends Handler {
	
	final Setting setting;

	SettingTimeZoneHandler(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			super.handleMessage(msg);
			WebServiceRequest wr = new WebServiceRequest(setting, 2, false, "GetResponse");
			HashMap<String, Object> request = new HashMap<String, Object>();
			request.put("CommandID", setting.commandId);
			request.put("TimeZones", AppSettings.getInstance(setting).getTimeZone());
			wr.addListener(setting);
			wr.executeSync(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
