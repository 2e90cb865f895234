/*
 * Click listener that ends the AlarmSet screen it was built with by calling finish on it.
 */
package com.fw.primetracking.activity;

import android.view.View;

class AlarmSetCloseListener implements View.OnClickListener {
	final AlarmSet alarmSet;
	/**
	 * constructor
	 * @param alarmSet
	 */
	AlarmSetCloseListener (AlarmSet alarmSet) {
		this.alarmSet = alarmSet;
	}
	
	/**
	 * 关闭
	 */
	@Override
	public void onClick(View view) {
		// 结束本页面
		alarmSet.finish();
	}
	
}
