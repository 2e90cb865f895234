/*
 * Click handler on DeviceList that opens the SearchDevice activity with an explicit intent.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final DeviceList owner;
    SearchClickListener(DeviceList activity) {
        owner = activity;
    }

		@Override
		public void onClick(View arg0) {
			owner.startActivity(new Intent(owner, SearchDevice.class));
		}
	}
