/*
 * Maps the device list's radio buttons to filter modes for DeviceList.filterDevices: all is 0,
 * online is 1 and offline is 2.
 */
package com.fw.primetracking.activity;

import android.widget.RadioGroup;

import com.fw.primetracking.R;

class DeviceFilterListener implements RadioGroup.OnCheckedChangeListener {
    final DeviceList owner;
    DeviceFilterListener(DeviceList activity) {
        owner = activity;
    }

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// An id other than these three buttons leaves the filter unchanged.
			switch (checkedId) {
			case R.id.rbtn_all:
				owner.filterDevices(0);
				break;
			case R.id.rbtn_online:
				owner.filterDevices(1);
				break;
			case R.id.rbtn_offline:
				owner.filterDevices(2);
				break;
			}
		}
	}
