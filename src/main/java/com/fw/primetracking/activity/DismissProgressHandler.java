/*
 * Dismisses the Setting screen's progress dialog when any message arrives; setting the field to
 * null afterwards means a second message finds no dialog and does nothing.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that will dismiss the 'progressDialog'.
 *
 */
class DismissProgressHandler extends Handler {
    final Setting setting;

    DismissProgressHandler(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            if (setting.progressDialog != null) {
                setting.progressDialog.dismiss();
                setting.progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
