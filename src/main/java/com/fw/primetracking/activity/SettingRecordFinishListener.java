/*
 * Closes the SettingRecord activity when its attached view is clicked.
 */
package com.fw.primetracking.activity;

import android.view.View;

class SettingRecordFinishListener implements View.OnClickListener {
    final SettingRecord record;

    SettingRecordFinishListener(SettingRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        record.finish();
    }
}
