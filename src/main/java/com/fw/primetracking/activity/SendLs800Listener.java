/*
 * Checks two numeric fields from a dialog and sends an LS800 command joining them with a hyphen,
 * clearing the dialog's reflected mShowing flag when a value is rejected so the dialog stays open.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.fw.primetracking.R;

import java.lang.reflect.Field;

class SendLs800Listener implements DialogInterface.OnClickListener {
    private final EditText firstInput;
    private final EditText secondInput;
    final Setting setting;

    SendLs800Listener(Setting setting, EditText firstInput, EditText secondInput) {
        this.setting = setting;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    public void onClick(DialogInterface dialog, int id) {
        try {
            Field e = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            e.setAccessible(true);
            e.set(dialog, Boolean.valueOf(true));
            // Both fields must be non-empty and at least 6, with no upper limit; non-numeric text
            // throws from parseInt and is only logged by the catch below.
            if (this.firstInput.getText().toString().length() == 0 || Integer.parseInt(this.firstInput.getText().toString()) < 6 || this.secondInput.getText().toString().length() == 0 || Integer.parseInt(this.secondInput.getText().toString()) < 6 ) {
                Toast.makeText(setting, R.string.parameter_error, 3000).show();
                e.set(dialog, Boolean.valueOf(false));
            } else {
                // Example: 10 and 20 give the parameter "10-20".
                setting.sendCommand("LS800", new StringBuilder(String.valueOf(this.firstInput.getText().toString())).append("-").append(this.secondInput.getText().toString()).toString(), 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
