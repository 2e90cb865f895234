package com.fw.primetracking.activity;

import android.content.DialogInterface;

class RangeTooLongCancelListener implements DialogInterface.OnCancelListener {
    final DeviceHistoryQueryListener parent;

    RangeTooLongCancelListener(DeviceHistoryQueryListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
