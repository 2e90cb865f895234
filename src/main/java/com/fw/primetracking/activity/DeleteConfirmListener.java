package com.fw.primetracking.activity;

import android.content.DialogInterface;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;

import java.util.HashMap;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final MessageLongClickListener owner;

	DeleteConfirmListener(MessageLongClickListener listener) {
		owner = listener;
	}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			WebServiceRequest task = new WebServiceRequest(owner.owner,
					2, true,
					"ClearExceptionMessageByID");
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			if (AppSettings.getInstance(owner.owner).getLoginType()==0) {
				parameters.put("ID", AppSettings.getInstance(owner.owner).getUserId());
			}
			else
			{
				parameters.put("ID", owner.owner.deviceId);
			}
			parameters.put("TypeID", AppSettings.getInstance(owner.owner).getLoginType());
			parameters.put("ExceptionID", owner.owner.messages.get(owner.owner.selectedPosition).id);
			task.addListener(owner.owner);
			task.execute(parameters);
			dialog.dismiss();
		}
	}
