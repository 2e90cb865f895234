/*
 * Sends a GSMANT command whose parameter is the spinner's selected position as text, so the third
 * entry sends "2"; no Setting field records the choice.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

class SetGsmAntennaListener implements DialogInterface.OnClickListener {
    private final Spinner spinner;
    final Setting setting;

    SetGsmAntennaListener(Setting setting, Spinner spinner) {
        this.setting = setting;
        this.spinner = spinner;
    }

    public void onClick(DialogInterface dialog, int which) {
        setting.sendCommand("GSMANT", String.valueOf(spinner.getSelectedItemPosition()), 1);
    }
}
