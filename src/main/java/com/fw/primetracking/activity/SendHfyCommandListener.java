/*
 * Sends the HFY command with an empty parameter string through the owning Setting screen when the
 * button is pressed.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class SendHfyCommandListener implements DialogInterface.OnClickListener {
    final Setting setting;

    SendHfyCommandListener(Setting setting) {
        this.setting = setting;
    }

    public void onClick(DialogInterface dialog, int which) {
        setting.sendCommand("HFY", "", 1);
    }
}
