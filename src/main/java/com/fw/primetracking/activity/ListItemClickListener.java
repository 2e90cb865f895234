/*
 * List click handler that passes the clicked row's position straight to showSettingDialog on the
 * Setting screen; the view and item id are ignored.
 */
package com.fw.primetracking.activity;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
		
		final Setting setting;
		
		ListItemClickListener(Setting setting){
			this.setting = setting;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			setting.showSettingDialog(position);
		}
	}
