/*
 * Asks the web service for the response to the Audio screen's current command whenever any message
 * arrives, without reading the message. The request carries audio.commandId and the stored time
 * zone, and Audio is registered as listener before the request runs.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;

import java.util.HashMap;

class AudioCommandStatusHandler extends Handler {
    final Audio audio;
    
    AudioCommandStatusHandler(Audio audio) {
        this.audio = audio;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            WebServiceRequest wr = new WebServiceRequest(audio, audio.typeCommandQuery, false, "GetResponse");
            HashMap<String, Object> request = new HashMap<String, Object>();
            request.put("CommandID", audio.commandId);
            request.put("TimeZones", AppSettings.getInstance(audio).getTimeZone());
            wr.addListener(audio);
            wr.executeSync(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
