/*
 * Validates six text fields from a dialog and, when all pass, sends a GTFRI command whose
 * parameter is the six values joined by commas. The dialog's showing flag is set through
 * reflection before the check and cleared on a failed check.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.fw.primetracking.R;

import java.lang.reflect.Field;

class SendGtfriListener implements DialogInterface.OnClickListener {
    private final EditText firstInput;
    private final EditText secondInput;
    private final EditText thirdInput;
    private final EditText fourthInput;
    private final EditText fifthInput;
    private final EditText sixthInput;
    final Setting setting;

    SendGtfriListener(Setting setting, EditText firstInput, EditText secondInput, EditText thirdInput, EditText fourthInput, EditText fifthInput, EditText sixthInput) {
        this.setting = setting;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.sixthInput = sixthInput;
    }

    public void onClick(DialogInterface dialog, int id) {
        try {
            // mShowing is looked up on the dialog class's direct superclass and set to true, so by
            // default the press closes the dialog.
            Field e = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            e.setAccessible(true);
            e.set(dialog, Boolean.valueOf(true));

            // All six fields must be non-empty; only the third to sixth are parsed and must lie in
            // 1 to 86400 inclusive, while the first two are passed on as typed. The length tests
            // come first, so an empty field stops the chain before any parseInt.
            if (this.firstInput.getText().toString().length() != 0
                    && this.secondInput.getText().toString().length() != 0
                    && this.thirdInput.getText().toString().length() != 0
                    && this.fourthInput.getText().toString().length() != 0
                    && this.fifthInput.getText().toString().length() != 0
                    && this.sixthInput.getText().toString().length() != 0
                    && !(Integer.parseInt(this.thirdInput.getText().toString()) < 1)
                    && !(Integer.parseInt(this.thirdInput.getText().toString()) > 86400)
                    && !(Integer.parseInt(this.fourthInput.getText().toString()) < 1)
                    && !(Integer.parseInt(this.fourthInput.getText().toString()) > 86400)
                    && !(Integer.parseInt(this.fifthInput.getText().toString()) < 1)
                    && !(Integer.parseInt(this.fifthInput.getText().toString()) > 86400)
                    && !(Integer.parseInt(this.sixthInput.getText().toString()) < 1)
                    && !(Integer.parseInt(this.sixthInput.getText().toString()) > 86400)) {
                // Example: inputs 1, 2, 30, 60, 120 and 3600 give the parameter
                // "1,2,30,60,120,3600".
                setting.sendCommand("GTFRI", new StringBuilder(
                        String.valueOf(this.firstInput.getText().toString()))
                        .append(",").append(this.secondInput.getText().toString())
                        .append(",").append(this.thirdInput.getText().toString())
                        .append(",").append(this.fourthInput.getText().toString())
                        .append(",").append(this.fifthInput.getText().toString())
                        .append(",").append(this.sixthInput.getText().toString()).toString(), 1);
            } else {
                Toast.makeText(setting, R.string.parameter_error, 3000).show();
                // Keep the dialog open so the input can be corrected
                e.set(dialog, Boolean.valueOf(false));
            }
        } catch (Exception e1) {
            // Non-numeric text in the third to sixth fields makes parseInt throw; only the trace
            // is printed, no toast appears and mShowing keeps the true set above.
            e1.printStackTrace();
        }


    }
}
