package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

// Clears the text field input.
class ClearTextListener implements DialogInterface.OnClickListener {
    private final EditText input;
    final TimeFieldClickListener owner; // Reference to owning class for method access

    ClearTextListener(TimeFieldClickListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Sets an empty string rather than null, so later reads of the field get text of length 0.
        input.setText("");
    }
}
