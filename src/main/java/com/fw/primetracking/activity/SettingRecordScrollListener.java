/*
 * Pages the command record list: scrolling tracks the end of the visible range, and when scrolling
 * stops there and more pages remain, the next page is requested.
 */
package com.fw.primetracking.activity;

import android.widget.AbsListView;

class SettingRecordScrollListener implements AbsListView.OnScrollListener {
    final SettingRecord record;

    SettingRecordScrollListener(SettingRecord record) {
        this.record = record;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Load the next page once the list is scrolled to its end
                if (record.lastVisibleItem == record.adapter.getCount()
                        && record.pageNo < record.totalPages && !record.loading) {
                    record.pageNo++;
                    record.requestRecords();
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // One past the index of the last visible row, so with 15 as the first row and 5 rows
        // visible it is 20, matching an adapter of 20 items.
        record.lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
}
