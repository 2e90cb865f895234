/*
 * Sends the SF command with an empty parameter string through the owning Setting screen when the
 * button is pressed.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class SendSfCommandListener implements DialogInterface.OnClickListener {
    final Setting setting;

    SendSfCommandListener(Setting setting) {
        this.setting = setting;
    }

    public void onClick(DialogInterface dialog, int which) {
        setting.sendCommand("SF", "", 1);
    }
}
