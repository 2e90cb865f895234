/*
 * Dialog button handler for DeviceList dialogs that simply dismisses the dialog it is attached to
 * and takes no other action.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final DeviceList owner;
    DismissListener(DeviceList activity) {
        owner = activity;
    }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
}
