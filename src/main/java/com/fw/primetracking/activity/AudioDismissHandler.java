/*
 * Dismisses the Audio screen's progress dialog when any message arrives. Setting the field to null
 * afterwards makes later messages find no dialog and do nothing.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

class AudioDismissHandler extends Handler {
    final Audio audio;
    AudioDismissHandler(Audio audio) {
        this.audio = audio;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            if (audio.progressDialog != null) {
                audio.progressDialog.dismiss();
                audio.progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
