/*
 * Dialog confirm handler that checks a numeric entry against the spinner's mode, encodes it and
 * sends it with YSJPOWER. When the entry is rejected, the dialog is kept open through its private
 * mShowing flag. Position 0 takes an hour count from 1 to 24 and sends it unchanged. Any other
 * position takes a value from 2 to 7 and sends it with 100 added.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fw.primetracking.R;

import java.lang.reflect.Field;

class PowerRangeConfirmListener implements
		DialogInterface.OnClickListener {

	final Setting setting;
	private final EditText input;
	private final Spinner spinner;

	PowerRangeConfirmListener(Setting setting,
			EditText input, Spinner spinner) {
		this.setting = setting;
		this.input = input;
		this.spinner = spinner;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			int whichButton) {
		// mShowing is set to true first so that a valid entry lets the dialog close normally. Each
		// rejection sets it to false so the dialog stays up for correction.
		try {
		    Field field = dialog.getClass()
		            .getSuperclass().getDeclaredField(
		                    "mShowing");
		    field.setAccessible(true);
		    // 将mShowing变量设为true，表示对话框已显示
		    field.set(dialog, true);
			if (input.getText().toString()
					.trim().length() == 0) {
				Toast.makeText(
						setting,
						R.string.regular_boot_mode_error,
						3000).show();
				field.set(dialog, false);
			} else {
				// Text that is not a number makes parseInt throw; the outer catch prints the error
				// and no command is sent.
				setting.powerBootParam = Integer.parseInt(input
						.getText().toString()
						.trim());
				if (spinner
						.getSelectedItemPosition() == 0) {
					if (setting.powerBootParam < 1
							|| setting.powerBootParam > 24) {
						Toast.makeText(
								setting,
								R.string.regular_boot_mode_error,
								3000)
								.show();
						field.set(dialog,
								false);
						return;
					}
				} else {
					// The offset encodes the second mode: an entry of 3 becomes 103 and passes,
					// while 1 becomes 101 and 8 becomes 108, and both are rejected.
					setting.powerBootParam += 100;
					if (setting.powerBootParam < 102
							|| setting.powerBootParam > 107) {
						Toast.makeText(
								setting,
								R.string.regular_boot_mode_error,
								3000)
								.show();
						field.set(dialog,
								false);
						return;
					}
				}
				setting.sendCommand("YSJPOWER",
						String.valueOf(setting.powerBootParam),
						1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
