package com.fw.primetracking.activity;

import android.content.DialogInterface;

class StartAfterEndConfirmListener implements DialogInterface.OnClickListener {
    final DeviceHistoryQueryListener parent;

    StartAfterEndConfirmListener(DeviceHistoryQueryListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
