/*
 * Each run posts an empty message with what 0 to the Loading screen's handler.
 */
package com.fw.primetracking.activity;

class LoadingMessageSender implements Runnable {
	final Loading loading;
	LoadingMessageSender(Loading loading){
		this.loading = loading;
	}
	@Override
	public void run() {
		android.os.Message message = android.os.Message.obtain();
		message.what = 0;
		loading.handler.sendMessage(message);
	}
}
