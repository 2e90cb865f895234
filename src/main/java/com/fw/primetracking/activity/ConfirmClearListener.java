/*
 * Confirms deleting one exception message. It builds a ClearExceptionMessageByID web request for
 * the entry at Message.deletePosition, registers Message to receive the result, and starts the
 * request before closing the dialog.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;

import java.util.HashMap;

class ConfirmClearListener implements DialogInterface.OnClickListener {
	final ItemLongClickListener owner;
	ConfirmClearListener(ItemLongClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		WebServiceRequest webServiceRequest = new WebServiceRequest(
				owner.message, 1, true,
				"ClearExceptionMessageByID");
		HashMap<String, Object> params = new HashMap<String, Object>();
		// ID follows the login type: type 0 sends the user ID, and any other type sends the
		// selected device.
		if (AppSettings.getInstance(owner.message)
				.getLoginType() == 0) {
			params.put("ID",
					AppSettings.getInstance(owner.message).getUserId());// 用户登录ID或者设备ID
		} else {
			params.put("ID", AppSettings.getInstance(owner.message)
					.getSelectedDevice());
		}
		params.put("TypeID",
				AppSettings.getInstance(owner.message).getLoginType());// 0：用户登陆；1：设备登陆
		// The long click that opened this dialog set deletePosition, so it names the entry the
		// user pressed.
		params.put("ExceptionID",
				owner.message.messages.get(owner.message.deletePosition).id);
		webServiceRequest.addListener(owner.message);
		webServiceRequest.execute(params);
		dialog.dismiss();
	}
}
