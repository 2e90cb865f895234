/*
 * Closes the UserInfo activity when its attached view is clicked.
 */
package com.fw.primetracking.activity;

import android.view.View;

class UserInfoFinishListener implements View.OnClickListener {
    final UserInfo info;

    UserInfoFinishListener(UserInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.finish();
    }
}
