/*
 * Closes the DeviceHistory activity when the view it is attached to is clicked.
 */
package com.fw.primetracking.activity;

import android.view.View;

class DeviceHistoryFinishListener implements View.OnClickListener {
    final DeviceHistory history;

    DeviceHistoryFinishListener(DeviceHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        history.finish();
    }
}
