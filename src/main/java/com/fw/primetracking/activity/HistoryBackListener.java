/*
 * Click handler that closes the DeviceHistoryView activity by calling finish on it.
 */
package com.fw.primetracking.activity;

import android.view.View;

class HistoryBackListener implements View.OnClickListener {
    final DeviceHistoryView owner;
    HistoryBackListener(DeviceHistoryView activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
