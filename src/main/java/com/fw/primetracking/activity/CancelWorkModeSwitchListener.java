/*
 * Handles a dialog button by dismissing that same dialog; no WKMD command is sent and no Setting
 * state is changed here.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListener that dismisses a dialog.
 *
 */
class CancelWorkModeSwitchListener implements DialogInterface.OnClickListener {
    final Setting setting;

    CancelWorkModeSwitchListener(Setting setting) {
        this.setting = setting;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
