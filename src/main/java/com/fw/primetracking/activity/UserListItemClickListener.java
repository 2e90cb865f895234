/*
 * Toggles a user-list entry on tap: it collapses the entry when model is 1 and otherwise asks
 * UserList to load its sub-users.
 */
package com.fw.primetracking.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fw.gps.util.Application;

class UserListItemClickListener implements AdapterView.OnItemClickListener {
    final UserList list;

    UserListItemClickListener(UserList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // An expanded entry is collapsed; otherwise its children are loaded
        if (Application.deviceItems.get(position).model == 1) {
            Application.deviceItems.get(position).model = 0;
            // The same flag is cleared in Application.devices, keyed by deviceId, so both stores
            // agree that the entry is collapsed.
            Application.devices.get(Application.deviceItems.get(position).deviceId).model = 0;
            list.removeChildren(position);
            list.adapter.notifyDataSetChanged();
        } else {
            list.loadUsers(Application.deviceItems.get(position).deviceId);
        }
    }
}
