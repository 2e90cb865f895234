/*
 * Negative-button handler of the message delete dialog; it dismisses the dialog without sending
 * any delete request.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class DeleteDismissListener implements DialogInterface.OnClickListener {
	final MessageLongClickListener parent;

	DeleteDismissListener(MessageLongClickListener listener) {
		parent = listener;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
