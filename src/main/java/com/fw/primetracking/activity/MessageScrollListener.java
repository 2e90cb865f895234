package com.fw.primetracking.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class MessageScrollListener implements OnScrollListener {
    final DeviceMessage owner;
    MessageScrollListener(DeviceMessage activity) {
        owner = activity;
    }

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			owner.pageCursor = firstVisibleItem + visibleItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				if (owner.pageCursor == owner.adapter.getCount()
						&& owner.pageNo < owner.pageCount && !owner.loading) {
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
