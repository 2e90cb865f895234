/*
 * Spinner selection handler that switches a companion input's hint between a day and an hour
 * description, and clears any typed value whenever the mode changes.
 */
package com.fw.primetracking.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fw.primetracking.R;

class BootModeSelectListener implements
AdapterView.OnItemSelectedListener {

	final Setting setting;
	private final EditText hintInput;

	BootModeSelectListener(Setting setting,
			EditText hintInput) {
		this.setting = setting;
		this.hintInput = hintInput;
	}

	@Override
	public void onItemSelected(
			AdapterView<?> parent, View view,
			int position, long id) {
		// Position 1 gets the day hint; every other position, including 0, gets the hour hint.
		if (position == 1) {
			hintInput
					.setHint(R.string.regular_boot_mode_day_des);
		} else {
			hintInput
					.setHint(R.string.regular_boot_mode_hour_des);
		}
		// Clearing stops a number typed for one mode from staying under the other mode's hint.
		hintInput.setText("");
	}

	@Override
	public void onNothingSelected(
			AdapterView<?> parent) {
	}
}
