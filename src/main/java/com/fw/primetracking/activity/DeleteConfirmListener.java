package com.fw.primetracking.activity;

import android.content.DialogInterface;

import com.fw.gps.util.AppData;
import com.fw.gps.util.WebServiceTask;

import java.util.HashMap;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final MessageLongClickListener owner;

	DeleteConfirmListener(MessageLongClickListener listener) {
		owner = listener;
	}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			WebServiceTask task = new WebServiceTask(owner.owner,
					2, true,
					"ClearExceptionMessageByID");
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			if (AppData.getInstance(owner.owner).getLoginType()==0) {
				parameters.put("ID", AppData.getInstance(owner.owner).getUserId());
			}
			else
			{
				parameters.put("ID", owner.owner.deviceId);
			}
			parameters.put("TypeID", AppData.getInstance(owner.owner).getLoginType());
			parameters.put("ExceptionID", owner.owner.messages.get(owner.owner.selectedPosition).exceptionId);
			task.addListener(owner.owner);
			task.execute(parameters);
			dialog.dismiss();
		}
	}
