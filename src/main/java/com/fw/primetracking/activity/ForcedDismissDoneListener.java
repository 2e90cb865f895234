package com.fw.primetracking.activity;

import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * DialogInterface.OnClickListener that dismisses a dialog.
 *
 */
class ForcedDismissDoneListener implements DialogInterface.OnClickListener {
    final Setting setting;

    ForcedDismissDoneListener(Setting setting) {
        this.setting = setting;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Restore the dialog's showing flag so that it can be closed
        try {
            Field e1 = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            e1.setAccessible(true);
            e1.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
