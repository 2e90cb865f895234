/*
 * Scroll listener that records the index just past the last visible row and, when scrolling stops
 * at the end of the adapter, loads the next page.
 */
package com.fw.primetracking.activity;

import android.widget.AbsListView;

class MessageScrollListener implements AbsListView.OnScrollListener {
	final Message message;
	MessageScrollListener(Message message){
		this.message = message;
	}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			message.lastVisibleItem = firstVisibleItem + visibleItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if (message.lastVisibleItem == message.adapter.getCount()) {
						// A page is requested only while more pages remain and no load is running,
						// so repeated idle events do not skip pages.
						if(message.currentPage < message.pageCount && !message.loading) {
							message.currentPage++;
							message.loadMessages();
						}
					}
					break;
				default:
					break;
			}
		}
	}
