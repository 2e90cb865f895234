/*
 * On click, it drops the loaded command records, sets the page back to 1 and asks SettingRecord to
 * request records again.
 */
package com.fw.primetracking.activity;

import android.view.View;

class SettingRecordRefreshListener implements View.OnClickListener {
    final SettingRecord record;

    SettingRecordRefreshListener(SettingRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        record.commandRecords.clear();
        record.pageNo = 1;
        record.requestRecords();
    }
}
