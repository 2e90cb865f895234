/*
 * Dialog button handler that sets the dialog's private mShowing flag to true by reflection and
 * then dismisses the dialog. The flag is looked up on the superclass of the dialog's class.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class ForceDismissListener implements
DialogInterface.OnClickListener {

	final Setting setting;

	ForceDismissListener(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			int which) {
		// If the lookup or write fails, for example because the superclass declares no mShowing
		// field, the error is only printed and dismiss still runs.
		try {
			Field field = dialog
			        .getClass()
			        .getSuperclass()
			        .getDeclaredField(
			                "mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为true，表示对话框已显示
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.dismiss();
	}
}
