/*
 * Sends the fixed text message LMT,0# from the phone to the number typed in the dialog, and
 * remembers that number in AppSettings.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.fw.gps.util.AppSettings;
import com.fw.primetracking.R;

class SmsCommandClickListener implements DialogInterface.OnClickListener {
    final Setting setting;
    private final EditText input;

    SmsCommandClickListener(Setting setting, EditText input) {
        this.setting = setting;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String phoneNumber = input.getText().toString().trim();
        // A blank entry sends nothing and saves nothing.
        if (!TextUtils.isEmpty(phoneNumber)) {
            AppSettings.getInstance(setting).setPhoneNumber(phoneNumber);
            SmsManager.getDefault().sendTextMessage(phoneNumber, null, "LMT,0#", null, null);
            // No sent or delivery intents are passed, so this notice appears without any
            // confirmation that the message went out.
            Toast.makeText(setting, R.string.commandsendsuccess,
                    Toast.LENGTH_LONG).show();
        }
    }
}
