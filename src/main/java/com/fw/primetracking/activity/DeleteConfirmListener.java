/*
 * Confirm-button handler for the message delete dialog: it asks the web service to clear the
 * selected exception message, then dismisses the dialog.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;

import java.util.HashMap;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final MessageLongClickListener parent;

	DeleteConfirmListener(MessageLongClickListener listener) {
		parent = listener;
	}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			WebServiceRequest task = new WebServiceRequest(parent.owner,
					2, true,
					"ClearExceptionMessageByID");
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			// Login type 0 sends the user id as ID; any other login type sends the owning
			// activity's deviceId instead.
			if (AppSettings.getInstance(parent.owner).getLoginType()==0) {
				parameters.put("ID", AppSettings.getInstance(parent.owner).getUserId());
			}
			else
			{
				parameters.put("ID", parent.owner.deviceId);
			}
			parameters.put("TypeID", AppSettings.getInstance(parent.owner).getLoginType());
			// selectedPosition was stored by MessageLongClickListener on long press, and this
			// reads the id of that message.
			parameters.put("ExceptionID", parent.owner.messages.get(parent.owner.selectedPosition).id);
			task.addListener(parent.owner);
			task.execute(parameters);
			dialog.dismiss();
		}
	}
