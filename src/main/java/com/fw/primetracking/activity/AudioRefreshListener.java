/*
 * Load-more callback for the voice list: it advances the Audio screen's page number, starts
 * loading, then marks the screen as refreshing.
 */
package com.fw.primetracking.activity;

import com.fw.audio.MListView;

class AudioRefreshListener implements MListView.OnLoadMoreListener{
		
		final Audio audio;
		
		AudioRefreshListener(Audio audio){
			this.audio = audio;
		}

		@Override
		public void onLoadMore() {
			audio.pageNo++;
			audio.loadVoiceList();
			audio.refreshing = true;
		}
		
	}
