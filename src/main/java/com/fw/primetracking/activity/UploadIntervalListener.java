/*
 * Dialog confirm handler that maps the spinner position to an upload interval, stores it in
 * uploadIntervalBackup and sends it with UPLOAD.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

class UploadIntervalListener implements DialogInterface.OnClickListener{

		final Setting setting;
		private final Spinner spinner;
		
		UploadIntervalListener(Setting setting, Spinner spinner){
			this.setting = setting;
			this.spinner = spinner;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			setting.uploadIntervalBackup = spinner.getSelectedItemPosition();
	    	// Position 0 becomes 60, 1 becomes 600 and 2 becomes 3600. Any other position has no
	    	// case and is sent as the raw index.
	    	switch(setting.uploadIntervalBackup){
	    		case 0:
	    			setting.uploadIntervalBackup = 60;
	    			break;
	    		case 1:
	    			setting.uploadIntervalBackup = 10*60;
	    			break;
	    		case 2:
	    			setting.uploadIntervalBackup = 60*60;
	    			break;
	    	}
	    	setting.sendCommand("UPLOAD", String.valueOf(setting.uploadIntervalBackup), 1);
		}

}
