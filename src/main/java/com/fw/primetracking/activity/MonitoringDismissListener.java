/*
 * Closes a dialog shown on the Monitoring screen and does nothing else.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class MonitoringDismissListener implements DialogInterface.OnClickListener {
	final Monitoring monitoring;
	MonitoringDismissListener(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
