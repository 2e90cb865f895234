/*
 * Handles the delete dialog's second button by just closing the dialog, so the selected voice item
 * stays in place.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class AudioDeleteDismissListener implements DialogInterface.OnClickListener {
    final AudioItemLongClickListener parent;

    AudioDeleteDismissListener(AudioItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
