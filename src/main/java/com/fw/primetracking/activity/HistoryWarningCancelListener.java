/*
 * Closes a time-range warning when it is cancelled; the history query is not sent, so the user can
 * adjust the times.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class HistoryWarningCancelListener implements DialogInterface.OnCancelListener {
    final DeviceHistoryQueryListener parent;

    HistoryWarningCancelListener(DeviceHistoryQueryListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
