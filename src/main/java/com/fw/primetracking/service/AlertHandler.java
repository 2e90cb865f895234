/*
 * Handles each alarm tick passed on by AlertReceiver by sending a GetNewWarn request for the
 * logged-in user or selected device. The request carries Alert's warnId as LastID, and its reply
 * is delivered to Alert.onResponse. Any exception while building or sending the request is printed
 * and the tick is dropped.
 */
package com.fw.primetracking.service;

import android.os.Handler;
import android.os.Message;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;

import java.util.HashMap;
import java.util.Locale;

class AlertHandler extends Handler {
    final Alert alert;

    AlertHandler(Alert alert) {
        this.alert = alert;
    }

    public void handleMessage(Message message) {
        try {
            super.handleMessage(message);
            // While alarm alerts are turned off, ticks still arrive but send no request.
            if (AppSettings.getInstance(this.alert).isAlarmAlert()) {
                WebServiceRequest request = new WebServiceRequest(this.alert, Alert.warnRequestCode, false, "GetNewWarn");
                HashMap<String, Object> parameters = new HashMap();
                // Login type 0 sends the user id; other types send the selected device.
                if (AppSettings.getInstance(this.alert).getLoginType() == 0) {
                    parameters.put("ID", AppSettings.getInstance(this.alert).getUserId());
                } else {
                    parameters.put("ID", AppSettings.getInstance(this.alert).getSelectedDevice());
                }
                parameters.put("TypeID", AppSettings.getInstance(this.alert).getLoginType());
                parameters.put("LastID", alert.warnId);
                parameters.put("TimeZones", AppSettings.getInstance(this.alert).getTimeZone());
                parameters.put("Language", Locale.getDefault().toString());
                request.addListener(alert);
                request.execute(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
