/*
 * Cancel callback for the delete confirmation dialog built by MessageLongClickListener; it only
 * dismisses the dialog and sends no delete request.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnCancelListener {
	final MessageLongClickListener parent;

	DeleteCancelListener(MessageLongClickListener listener) {
		parent = listener;
	}

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
