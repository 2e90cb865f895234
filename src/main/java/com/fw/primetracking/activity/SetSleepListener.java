/*
 * Stores the spinner's selected position in setting.sleepSelection and then sends that same value
 * as the YSJSLEEP parameter, so position 1 sends "1" and the field matches what was sent.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

class SetSleepListener implements DialogInterface.OnClickListener {
    private final Spinner spinner;
    final Setting setting;

    SetSleepListener(Setting setting, Spinner spinner) {
        this.setting = setting;
        this.spinner = spinner;
    }

    public void onClick(DialogInterface dialog, int which) {
        setting.sleepSelection = spinner.getSelectedItemPosition();
        setting.sendCommand("YSJSLEEP", String.valueOf(setting.sleepSelection), 1);
    }
}
