package com.fw.primetracking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class Loading extends Activity {
	Handler handler = new LoadingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs LoadingMessageSender on this activity's handler after one second.
		handler.postDelayed(new LoadingMessageSender(this), 1000);
	}
}
