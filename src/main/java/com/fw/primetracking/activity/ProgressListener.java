/*
 * Seek bar listener that shows the track point at each new progress value, whether or not fromUser
 * is set; touch start and stop are ignored.
 */
package com.fw.primetracking.activity;

import android.widget.SeekBar;

class ProgressListener implements SeekBar.OnSeekBarChangeListener {
    final DeviceHistoryView owner;
    ProgressListener(DeviceHistoryView activity) {
        owner = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
        boolean fromUser) {
        owner.showPoint(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
