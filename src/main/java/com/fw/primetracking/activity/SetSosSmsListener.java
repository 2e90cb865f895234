/*
 * Stores the spinner's selected position in setting.sosSmsSelection and then sends that same value
 * as the SOSSMS parameter, so position 1 sends "1" and the field matches what was sent.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

class SetSosSmsListener implements DialogInterface.OnClickListener {
    private final Spinner spinner;
    final Setting setting;

    SetSosSmsListener(Setting setting, Spinner spinner) {
        this.setting = setting;
        this.spinner = spinner;
    }

    public void onClick(DialogInterface dialog, int which) {
        setting.sosSmsSelection = spinner.getSelectedItemPosition();
        setting.sendCommand("SOSSMS", String.valueOf(setting.sosSmsSelection), 1);
    }
}
