/*
 * Long-pressing a message asks for confirmation before deleting it. Confirm hands off to
 * ConfirmClearListener, while cancel or back only closes the dialog.
 */
package com.fw.primetracking.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fw.primetracking.R;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Message message;
	ItemLongClickListener(Message message){
		this.message = message;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Stored before the dialog opens because ConfirmClearListener reads it later to find the
		// message ID.
		message.deletePosition = position;
		AlertDialog alertDialog = new AlertDialog.Builder(message)
			.setTitle(R.string.notice).setMessage(R.string.sure_to_delete)
			.setOnCancelListener(new DialogCancelListener(this)).create();
		alertDialog.setButton(
				message.getResources().getString(R.string.confirm),
				new ConfirmClearListener(this));
		alertDialog.setButton2(message.getResources().getString(
				R.string.cancel), new CancelDismissListener(this));
		alertDialog.show();
		// Returns false, so the long click is reported as not consumed.
		return false;
	}
}
