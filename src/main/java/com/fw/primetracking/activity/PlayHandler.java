/*
 * Handler for PlaybackRunnable's ticks: while the play checkbox is checked, each message moves the
 * seek bar forward by one point. Once the seek bar reaches its maximum, it unchecks play instead.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

class PlayHandler extends Handler {
    final DeviceHistoryView owner;
    
    PlayHandler(DeviceHistoryView deviceHistoryView) {
    	this.owner = deviceHistoryView;
    }
		@Override
		public void handleMessage(Message msg) {
			try {
				if(owner.playCheckBox.isChecked())
				{
					if(owner.playSeekBar.getProgress() < owner.playSeekBar.getMax())
					{
						owner.playSeekBar.setProgress(owner.playSeekBar.getProgress()+1);
					}
					else
					{
						owner.playCheckBox.setChecked(false);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
