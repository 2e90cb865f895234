package com.fw.primetracking.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnCancelListener {
	final MessageLongClickListener owner;

	DeleteCancelListener(MessageLongClickListener listener) {
		owner = listener;
	}

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
