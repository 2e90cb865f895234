package com.fw.primetracking.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.fw.primetracking.R;

public class Main extends TabActivity {
	TabHost tabHost;
	private BroadcastReceiver receiver = new DeviceActionReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabHost = getTabHost();
		addTab(R.string.tab_home, Home.class);
		addTab(R.string.tab_devices, DeviceList.class);
		addTab(R.string.tab_monitoring, Monitoring.class);
		addTab(R.string.tab_messages, Message.class);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		// Registered here and unregistered in onDestroy. Only broadcasts with the action
		// "<package>.device" reach DeviceActionReceiver.
		registerReceiver(receiver, new IntentFilter(getPackageName() + ".device"));
	}

	private void addTab(int label, Class<?> activity) {
		// The tab tag is the activity's simple class name.
		tabHost.addTab(tabHost.newTabSpec(activity.getSimpleName()).setIndicator(getString(label)).setContent(new Intent(this, activity)));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press asks before exiting and is consumed. Repeats of a held Back key go
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.sure_to_exit);
			builder.setTitle(R.string.notice);
			builder.setPositiveButton(R.string.confirm, new MainExitListener(this));
			builder.setNegativeButton(R.string.cancel, new MainDismissListener(this));
			builder.create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
