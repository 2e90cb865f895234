/*
 * Handles any message on the loading screen by opening the login screen and finishing the loading
 * screen, so Back cannot return to it.
 */
package com.fw.primetracking.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {

	final Loading loading;
	LoadingHandler(Loading loading) {
		this.loading = loading;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent();
		intent.setClass(loading, Login.class);
		loading.startActivity(intent);
		loading.finish();
	}

}
