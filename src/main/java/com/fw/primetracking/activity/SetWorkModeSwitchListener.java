/*
 * Records the spinner's selected position in setting.workPatternSelection and sends it as the WKMD
 * parameter when the dialog button is pressed.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

class SetWorkModeSwitchListener implements DialogInterface.OnClickListener {
    private final Spinner spinner;
    final Setting setting;

    SetWorkModeSwitchListener(Setting setting, Spinner spinner) {
        this.setting = setting;
        this.spinner = spinner;
    }

    public void onClick(DialogInterface dialog, int which) {
        setting.workPatternSelection = spinner.getSelectedItemPosition();
        // Each case writes back the value it matched, so positions 0, 1 and 2, and any other
        // position, reach the command unchanged; position 2 sends "2".
        switch (setting.workPatternSelection) {
            case 0:
                setting.workPatternSelection = 0;
                break;
            case 1:
                setting.workPatternSelection = 1;
                break;
            case 2:
                setting.workPatternSelection = 2;
                break;
        }
        setting.sendCommand("WKMD", String.valueOf(setting.workPatternSelection), 1);
    }
}
