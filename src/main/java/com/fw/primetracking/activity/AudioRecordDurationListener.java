/*
 * Turns the spinner choice into a value and sends it with the SREC command through Audio.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

class AudioRecordDurationListener implements DialogInterface.OnClickListener {
    final Audio audio;
    private final Spinner spinner;

    AudioRecordDurationListener(Audio audio, Spinner spinner) {
        this.audio = audio;
        this.spinner = spinner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String time = "30";
        // Position 0 gives "30" and position 1 gives "60"; any other position keeps the "30" set
        // above.
        switch (spinner.getSelectedItemPosition()) {
            case 0:
                time = "30";
                break;
            case 1:
                time = "60";
                break;
        }
        audio.sendCommand("SREC", time);
    }
}
