/*
 * Closes a dialog shown on the Message screen and does nothing else.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class MessageDismissListener implements DialogInterface.OnClickListener {
	final Message message;
	MessageDismissListener(Message message){
		this.message = message;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
