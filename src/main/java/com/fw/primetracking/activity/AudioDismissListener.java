/*
 * Closes whatever dialog it is attached to when its button is pressed, with no other effect.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class AudioDismissListener implements DialogInterface.OnClickListener {
    final Audio audio;

    AudioDismissListener(Audio audio) {
        this.audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
