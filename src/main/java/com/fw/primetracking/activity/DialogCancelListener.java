/*
 * Closes the delete-message dialog when it is cancelled, such as with the back key.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final ItemLongClickListener owner;
	DialogCancelListener(ItemLongClickListener owner){
		this.owner=owner;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
