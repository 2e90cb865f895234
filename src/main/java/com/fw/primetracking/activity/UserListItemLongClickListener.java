/*
 * On a long press, requests the device list for the pressed entry's deviceId and hands the reply
 * to DeviceListCallback together with the row position.
 */
package com.fw.primetracking.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fw.gps.util.Application;
import com.fw.gps.util.WebServiceRequest;

import java.util.HashMap;
import java.util.Locale;

class UserListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final UserList list;

    UserListItemLongClickListener(UserList list) {
        this.list = list;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent,
                                   View view, int position, long id) {
        WebServiceRequest request = new WebServiceRequest(list,
                1, false, "GetDeviceList", true);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ID", Application.deviceItems.get(position).deviceId);
        map.put("PageNo", 1);
        // One page of 999999 entries lets the whole list arrive in a single reply.
        map.put("PageCount", 999999);
        map.put("TypeID", 0);
        map.put("IsAll", true);
        // Sent in the Locale's toString form, such as en_US.
        map.put("Language", Locale.getDefault().toString());
        request.addListener(new DeviceListCallback(this, position));
        request.execute(map);
        // Returning true consumes the long press.
        return true;
    }
}
