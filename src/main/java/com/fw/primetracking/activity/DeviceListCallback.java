/*
 * Handles the GetDeviceList reply for a long-pressed user entry. On success it saves the device
 * array, stores the deviceId found at the remembered row as the user id, and sends message 0 to
 * the list's handler; otherwise it shows a notice.
 */
package com.fw.primetracking.activity;

import android.widget.Toast;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.Application;
import com.fw.gps.util.WebServiceRequest;
import com.fw.primetracking.R;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceListCallback implements WebServiceRequest.ResponseListener {
    final UserListItemLongClickListener listItem;
    /**
     * Row index captured at long-press time and read against Application.deviceItems.
     */
    private final int position;

    DeviceListCallback(UserListItemLongClickListener listItem,
                       int position) {
        this.listItem = listItem;
        this.position = position;
    }

    @Override
    public void onResponse(String action, int id, String response) {
        try {
            JSONObject result = new JSONObject(response);
            if (result.getInt("state") == 0) {
                ((Application) listItem.list.getApplication()).saveDeviceArray(result.getJSONArray("arr"), response);
                AppSettings.getInstance(listItem.list).setUserId(Application.deviceItems.get(position).deviceId);
                listItem.list.handler.sendEmptyMessage(0);
            } else {
                Toast.makeText(listItem.list, R.string.nodevice, 3000).show();
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing state or arr key, ends here and is only logged.
            e.printStackTrace();
        }
    }
}
