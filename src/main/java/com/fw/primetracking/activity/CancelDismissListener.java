/*
 * Negative button of the delete-message dialog built by ItemLongClickListener; it only closes the
 * dialog.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
	final ItemLongClickListener owner;
	CancelDismissListener(ItemLongClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
