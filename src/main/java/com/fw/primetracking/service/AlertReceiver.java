/*
 * Relays each repeating-alarm broadcast from the Alert service to its handler as an empty message,
 * so polling runs in AlertHandler.handleMessage.
 */
package com.fw.primetracking.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class AlertReceiver extends BroadcastReceiver {
    final Alert alert;

    AlertReceiver(Alert alert) {
        this.alert = alert;
    }

    public void onReceive(Context context, Intent intent) {
        Log.i("Service.Alert", "BroadcastReceiver");
        this.alert.handler.sendEmptyMessage(0);
    }
}
