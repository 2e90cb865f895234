/*
 * Stores the spinner's selected position in setting.uploadIntervalBackup and then sends that same
 * value as the WKMD parameter, so position 1 sends "1" and the field matches what was sent.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

class SetWorkModeListener implements DialogInterface.OnClickListener {
    private final Spinner spinner;
    final Setting setting;

    SetWorkModeListener(Setting setting, Spinner spinner) {
        this.setting = setting;
        this.spinner = spinner;
    }

    public void onClick(DialogInterface dialog, int which) {
        setting.uploadIntervalBackup = spinner.getSelectedItemPosition();
        setting.sendCommand("WKMD", String.valueOf(setting.uploadIntervalBackup), 1);
    }
}
