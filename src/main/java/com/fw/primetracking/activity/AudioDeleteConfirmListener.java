/*
 * Runs when the delete is confirmed: it sends a DelDeviceVoice request for the voice item chosen
 * by the long press, then closes the dialog.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

import com.fw.audio.VoiceItem;
import com.fw.gps.util.WebServiceRequest;

import java.util.HashMap;

class AudioDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AudioItemLongClickListener parent;

    AudioDeleteConfirmListener(AudioItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebServiceRequest request = new WebServiceRequest(parent.audio,
                parent.audio.typeDeleteVoice, true, "DelDeviceVoice");
        HashMap<String, Object> map = new HashMap<String, Object>();
        // removePosition was set by AudioItemLongClickListener before the dialog opened, so it
        // points at the pressed entry of voiceList.
        map.put("VoiceID", ((VoiceItem) parent.audio.voiceList.get(parent.audio.removePosition))
                .getVoiceId());
        // Audio, not this listener, receives the server's reply.
        request.addListener(parent.audio);
        request.execute(map);
        dialog.dismiss();
    }
}
