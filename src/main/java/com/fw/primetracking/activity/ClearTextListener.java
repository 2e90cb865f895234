package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

// Clears the text field input.
class ClearTextListener implements DialogInterface.OnClickListener {
    private final EditText input;
    final TimeFieldClickListener2 owner; // Reference to owning class for method access

    ClearTextListener(TimeFieldClickListener2 owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int id) {
        input.setText("");
    }
}
