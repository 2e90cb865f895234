/*
 * Sends an UPLOAD command carrying the single field's text once it parses to a value from 10 to
 * 3600 inclusive; otherwise it shows a parameter error and clears the dialog's reflected mShowing
 * flag so the dialog stays open.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.fw.primetracking.R;

import java.lang.reflect.Field;

//上传时间间隔(UPLOAD)
class SendUploadListener implements DialogInterface.OnClickListener {
    private final EditText input;
    final Setting setting;

    SendUploadListener(Setting setting, EditText input) {
        this.setting = setting;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int id) {
        try {
            Field e = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            e.setAccessible(true);
            e.set(dialog, Boolean.valueOf(true));
            // Example: 5 or 4000 is rejected and 60 is sent as "60"; an empty field is caught by
            // the length test before parsing.
            if (this.input.getText().toString().length() == 0 || Integer.parseInt(this.input.getText().toString()) < 10 || Integer.parseInt(this.input.getText().toString()) > 3600) {
                Toast.makeText(setting, R.string.parameter_error, 3000).show();
                e.set(dialog, Boolean.valueOf(false));
            } else {
                setting.sendCommand("UPLOAD", this.input.getText().toString(), 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
