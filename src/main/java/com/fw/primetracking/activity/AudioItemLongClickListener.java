/*
 * On a long press in Audio's list, it records which voice item was pressed and shows a
 * confirm/cancel dialog whose listeners either carry out or abandon the delete.
 */
package com.fw.primetracking.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fw.primetracking.R;

class AudioItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Audio audio;

    AudioItemLongClickListener(Audio audio) {
        this.audio = audio;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        // Stored shifted down by one, so adapter position 3 becomes voiceList index 2 when the
        // confirm listener reads it.
        audio.removePosition = position - 1;
        AlertDialog dialog = new AlertDialog.Builder(audio)
                .setTitle(R.string.notice)
                .setMessage(R.string.sure_to_delete)
                .setOnCancelListener(new AudioDeleteCancelListener(this))
                .create();
        dialog.setButton(
                audio.getResources().getString(R.string.confirm),
                new AudioDeleteConfirmListener(this)
        );
        dialog.setButton2(
                audio.getResources().getString(R.string.cancel),
                new AudioDeleteDismissListener(this)
        );
        dialog.show();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
