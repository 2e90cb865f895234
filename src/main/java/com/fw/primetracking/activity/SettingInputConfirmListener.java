/*
 * Takes the text typed into a settings dialog and either sends it as a TOUCHUAN command or, if
 * nothing was entered, reopens the same dialog.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class SettingInputConfirmListener implements DialogInterface.OnClickListener {
    final Setting setting;
    private final EditText input;
    private final int position;

    SettingInputConfirmListener(Setting setting, EditText input, int position) {
        this.setting = setting;
        this.input = input;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String str = input.getText().toString();
        // The text is not trimmed, so a lone space counts as input and is sent.
        if (str.length() == 0) {
            setting.showSettingDialog(position);
        }
        else {
            setting.sendCommand("TOUCHUAN", str, 1);
        }
    }
}
