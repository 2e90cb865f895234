/*
 * Closes a time-range warning when its confirm button is pressed; no history request follows, so
 * the range must be changed first.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class HistoryWarningConfirmListener implements DialogInterface.OnClickListener {
    final DeviceHistoryQueryListener parent;

    HistoryWarningConfirmListener(DeviceHistoryQueryListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
