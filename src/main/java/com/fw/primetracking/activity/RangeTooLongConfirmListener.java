package com.fw.primetracking.activity;

import android.content.DialogInterface;

class RangeTooLongConfirmListener implements DialogInterface.OnClickListener {
    final DeviceHistoryQueryListener parent;

    RangeTooLongConfirmListener(DeviceHistoryQueryListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
