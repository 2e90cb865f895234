/*
 * Handler on the home screen that, for each message it gets, starts a GetDeviceStatus web request
 * for the selected device. The request carries the stored time zone and the default locale, and
 * its reply goes back to the home screen.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;

import java.util.HashMap;
import java.util.Locale;

class DeviceStatusHandler extends Handler {

	final Home home;
	DeviceStatusHandler(Home home) {
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			super.handleMessage(msg);
			WebServiceRequest request = new WebServiceRequest(home, 0, null, "GetDeviceStatus");
			HashMap<String, Object> params = new HashMap<>();
			params.put("DeviceID", AppSettings.getInstance(home).getSelectedDevice());
			params.put("TimeZones", AppSettings.getInstance(home).getTimeZone());
			params.put("FilterWarn", "0000");
			params.put("Language", Locale.getDefault().toString());
			request.addListener(home);
			request.execute(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
