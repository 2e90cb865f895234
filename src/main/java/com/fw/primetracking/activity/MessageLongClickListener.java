/*
 * On a long press in the message list, records the pressed position on DeviceMessage and shows a
 * delete confirmation dialog wired to the three Delete listeners.
 */
package com.fw.primetracking.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fw.primetracking.R;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
    final DeviceMessage owner;
    MessageLongClickListener(DeviceMessage activity) {
        owner = activity;
    }

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position is stored before the dialog appears because DeleteConfirmListener reads
			// it when confirm is pressed.
			owner.selectedPosition = position;
	        AlertDialog dialog = new AlertDialog.Builder(owner)
	        .setTitle(R.string.notice)
	        .setMessage(R.string.sure_to_delete)
	        .setOnCancelListener(new DeleteCancelListener(this))
	        .create();
	        dialog.setButton(owner.getResources().getString(R.string.confirm), new DeleteConfirmListener(this));
	        dialog.setButton2(owner.getResources().getString(R.string.cancel), new DeleteDismissListener(this));
	        dialog.show();
			// Returning false reports the long press as not consumed.
			return false;
		}
	}
