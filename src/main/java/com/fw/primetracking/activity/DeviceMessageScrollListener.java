package com.fw.primetracking.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class DeviceMessageScrollListener implements OnScrollListener {
    final DeviceMessage owner;
    DeviceMessageScrollListener(DeviceMessage activity) {
        owner = activity;
    }

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// One past the last visible row, comparable with the adapter count.
			owner.lastVisibleItem = firstVisibleItem + visibleItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// Only when scrolling stops with the last row visible, more pages remain, and no
				// load is running.
				if (owner.lastVisibleItem == owner.adapter.getCount()
						&& owner.pageNo < owner.pageCount && !owner.loading) {
					// Incremented before loadMessages, so the request asks for the next page.
					owner.pageNo += 1;
					owner.loadMessages();
				}
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
			}
		}
	}
