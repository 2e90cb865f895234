package com.fw.primetracking.activity;

import android.content.DialogInterface;

class StartAfterEndCancelListener implements DialogInterface.OnCancelListener {
    final DeviceHistoryQueryListener parent;

    StartAfterEndCancelListener(DeviceHistoryQueryListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
