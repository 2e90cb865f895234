/*
 * Refresh click handler that empties the message list, resets pageNo to 1 and reloads, so paging
 * restarts from the first page.
 */
package com.fw.primetracking.activity;

import android.view.View;

class MessageRefreshListener implements View.OnClickListener {
    final DeviceMessage owner;
    MessageRefreshListener(DeviceMessage activity) {
        owner = activity;
    }

		@Override
		public void onClick(View v) {
			owner.messages.clear();
			owner.pageNo = 1;
			owner.loadMessages();
		}
	}
