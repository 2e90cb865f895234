/*
 * On a tap in the device list, stores the tapped device's id, name and command in AppSettings,
 * broadcasts the id and redraws the list.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fw.gps.util.AppSettings;

import org.json.JSONException;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceList owner;
    DeviceItemClickListener(DeviceList activity) {
        owner = activity;
    }

		@Override
		public void onItemClick(AdapterView<?> parentView,
				View childView, int position, long id) {
			try {
				AppSettings.getInstance(owner).setSelectedDevice(owner.visibleDevices
						.get(position).getInt("id"));
				AppSettings.getInstance(owner).setSelectedDeviceName(owner.visibleDevices
						.get(position).getString("name"));
				AppSettings.getInstance(owner).setCommand(owner.visibleDevices
						.get(position).getString("sendCommand"));
				// isXm is optional in the device JSON; when it is absent, the stored Xm flag keeps
				// its earlier value, and a value of 1 means true.
				if (owner.visibleDevices.get(position).has("isXm")) {
					AppSettings.getInstance(owner).setXm(owner.visibleDevices
							.get(position).getInt("isXm") == 1);
				}
				Intent intent = new Intent();
				// The action is the package name plus ".device", so receivers must register that
				// exact action string.
				intent.setAction(owner.getPackageName() + ".device");
				intent.putExtra("deviceId", owner.visibleDevices.get(position).getInt("id"));
				owner.sendBroadcast(intent);
				owner.adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
