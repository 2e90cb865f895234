/*
 * Refreshes the user list's adapter for any message it receives, logging and swallowing any
 * exception so that it is not thrown out of the handler.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

class UserListRefreshHandler extends Handler {
    final UserList list;

    UserListRefreshHandler(UserList list) {
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            list.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
