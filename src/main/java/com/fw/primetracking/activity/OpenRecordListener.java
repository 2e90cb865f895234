/*
 * Click handler that starts the SettingRecord activity, using the Setting activity both as the
 * intent's context and as the launcher.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.view.View;

class OpenRecordListener implements View.OnClickListener{
		
		final Setting setting;
		
		OpenRecordListener(Setting setting){
			this.setting  = setting;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(setting, SettingRecord.class);
			setting.startActivity(intent);
		}
	}
