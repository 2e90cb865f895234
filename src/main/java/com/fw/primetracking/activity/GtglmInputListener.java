/*
 * Dialog confirm handler that joins three text fields with commas, in order, and sends the result
 * as the GTGLM parameter.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class GtglmInputListener implements DialogInterface.OnClickListener{
		
		final Setting setting;
		private final EditText first;
		private final EditText second;
		private final EditText third;
		
		GtglmInputListener(Setting setting, EditText first, EditText second, EditText third){
			this.setting = setting;
			this.first = first;
			this.second = second;
			this.third = third;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			// Blank fields stay as empty slots, so first "a", second blank and third "c" sends
			// "a,,c" and positions are kept.
			setting.sendCommand("GTGLM", first.getText().toString()+","+second.getText().toString()+","+third.getText().toString(),  1);
		}
	}
