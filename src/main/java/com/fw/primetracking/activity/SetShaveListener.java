/*
 * Stores the spinner's selected position in setting.shaveSelection and then sends that same value
 * as the SHAVE parameter, so position 1 sends "1" and the field matches what was sent.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

class SetShaveListener implements DialogInterface.OnClickListener {
    private final Spinner spinner;
    final Setting setting;

    SetShaveListener(Setting setting, Spinner spinner) {
        this.setting = setting;
        this.spinner = spinner;
    }

    public void onClick(DialogInterface dialog, int which) {
        setting.shaveSelection = spinner.getSelectedItemPosition();
        setting.sendCommand("SHAVE", String.valueOf(setting.shaveSelection), 1);
    }
}
