/*
 * Sends the CF command with an empty parameter string through the owning Setting screen when the
 * button is pressed.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class SendCfCommandListener implements DialogInterface.OnClickListener {
    final Setting setting;

    SendCfCommandListener(Setting setting) {
        this.setting = setting;
    }

    public void onClick(DialogInterface dialog, int which) {
        setting.sendCommand("CF", "", 1);
    }
}
