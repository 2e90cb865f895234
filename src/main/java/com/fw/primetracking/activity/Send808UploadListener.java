/*
 * Validates three numeric fields from a dialog and, if they pass, sends an 808UPLOAD command built
 * from them in a different order than they are held. The mShowing field on the dialog's superclass
 * is set to true through reflection first, and set back to false on rejected input so the dialog
 * stays on screen.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.fw.primetracking.R;

import java.lang.reflect.Field;

class Send808UploadListener implements DialogInterface.OnClickListener {
    private final EditText firstInput;
    private final EditText secondInput;
    private final EditText thirdInput;
    final Setting setting;

    Send808UploadListener(Setting setting, EditText firstInput, EditText secondInput, EditText thirdInput) {
        this.setting = setting;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
    }

    public void onClick(DialogInterface dialog, int id) {
        try {
            Field e = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            e.setAccessible(true);
            e.set(dialog, Boolean.valueOf(true));
            // Each length test runs before its parseInt, so empty text is rejected without
            // parsing; the first field needs at least 10 and the others at least 5, with no upper
            // bound.
            if (this.firstInput.getText().toString().length() == 0 || Integer.parseInt(this.firstInput.getText().toString()) < 10 || this.secondInput.getText().toString().length() == 0 || Integer.parseInt(this.secondInput.getText().toString()) < 5 || this.thirdInput.getText().toString().length() == 0 || Integer.parseInt(this.thirdInput.getText().toString()) < 5) {
                Toast.makeText(setting, R.string.parameter_error, 3000).show();
                e.set(dialog, Boolean.valueOf(false));
            } else {
                // Parameter order is second, third, first joined by hyphens: first 30, second 10,
                // third 20 gives "10-20-30".
                setting.sendCommand("808UPLOAD", new StringBuilder(String.valueOf(this.secondInput.getText().toString())).append("-").append(this.thirdInput.getText().toString()).append("-").append(this.firstInput.getText().toString()).toString(), 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
