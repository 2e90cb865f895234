/*
 * Dialog button handler that closes its dialog even when the dialog had been kept open. It does
 * this by setting the private mShowing flag on the dialog's superclass through reflection, then
 * dismissing.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class ForceShowDismissListener implements DialogInterface.OnClickListener {
	final Setting setting;
	
	ForceShowDismissListener (Setting setting) {
		this.setting = setting;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		try {
			// mark the dialog as showing again so that dismiss() closes it
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		// Reached even when the reflection fails, because that exception is only printed.
		dialog.dismiss();
	}
}
