/*
 * Closes the delete-confirmation dialog when it is cancelled, for example with the back button,
 * without deleting anything.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class AudioDeleteCancelListener implements DialogInterface.OnCancelListener {
    final AudioItemLongClickListener parent;

    AudioDeleteCancelListener(AudioItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
