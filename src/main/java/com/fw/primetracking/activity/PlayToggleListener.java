/*
 * Starts or stops history playback as the play checkbox changes, disabling manual seeking while
 * playback runs.
 */
package com.fw.primetracking.activity;

import android.widget.CompoundButton;

class PlayToggleListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceHistoryView owner;
    PlayToggleListener(DeviceHistoryView activity) {
        owner = activity;
    }

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (owner.playCheckBox.isChecked()) {
				// A seek bar already at its end is rewound to 0, so pressing play replays the
				// track instead of stopping at once.
				if (owner.playSeekBar.getProgress() >= owner.playSeekBar.getMax()) {
					owner.playSeekBar.setProgress(0);
				}
				owner.playSeekBar.setEnabled(false);
				owner.startPlayback();
			} else {
				owner.playSeekBar.setEnabled(true);
				owner.stopPlayback();
			}
		}
}
