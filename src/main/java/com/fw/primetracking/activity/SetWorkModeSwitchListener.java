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

    public void onClick(DialogInterface dialog, int different) {
        setting.pendingValue = spinner.getSelectedItemPosition();
        switch (setting.pendingValue) {
            case 0:
                setting.pendingValue = 0;
                break;
            case 1:
                setting.pendingValue = 1;
                break;
            case 2:
                setting.pendingValue = 2;
                break;
        }
        setting.sendCommand("WKMD", String.valueOf(setting.pendingValue), 1);
    }
}
