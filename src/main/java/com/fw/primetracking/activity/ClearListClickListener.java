/*
 * Reloads the message list from scratch by clearing the loaded entries and resetting paging to
 * page 1 before fetching again.
 */
package com.fw.primetracking.activity;

import android.view.View;

class ClearListClickListener implements View.OnClickListener {
	final Message message;
	ClearListClickListener(Message message){
		this.message = message;
	}
	@Override
	public void onClick(View v) {
		message.messages.clear();
		message.currentPage = 1;
		message.loadMessages();
	}
}
