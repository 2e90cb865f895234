/*
 * Stores the spinner's selected position in setting.lowBatterySelection and then sends that same
 * value as the LOWBAT parameter, so position 1 sends "1" and the field matches what was sent.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

class SetLowBatteryListener implements DialogInterface.OnClickListener {
    private final Spinner spinner;
    final Setting setting;

    SetLowBatteryListener(Setting setting, Spinner spinner) {
        this.setting = setting;
        this.spinner = spinner;
    }

    public void onClick(DialogInterface dialog, int which) {
        setting.lowBatterySelection = spinner.getSelectedItemPosition();
        setting.sendCommand("LOWBAT", String.valueOf(setting.lowBatterySelection), 1);
    }
}
