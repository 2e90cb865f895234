/*
 * Changes the user's password through a form with the current password, a new password and a
 * confirmation. Saving and cancelling are delegated to listener objects built with this activity.
 * The server reply arrives in `onResponse`: "1" stores the new password in `AppSettings`, confirms
 * it and closes the screen, and any other integer shows a failure message and keeps the form open.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest.ResponseListener;
import com.fw.primetracking.R;

public class Password extends Activity implements ResponseListener {

	EditText passwordField;
	EditText newPasswordField;
	EditText confirmPasswordField;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.password);
		
		passwordField = (EditText) findViewById(R.id.editText_password);
		newPasswordField = (EditText) findViewById(R.id.editText_newpassword);
		confirmPasswordField = (EditText) findViewById(R.id.editText_newpassword2);
		
		findViewById(R.id.button_back).setOnClickListener(new PasswordCancelListener(this));
		findViewById(R.id.button_save).setOnClickListener(new PasswordChangeListener(this));
	}
	
	
	@Override
	public void onResponse(String method, int tag, String response) {
		// The response must parse as an integer, and only the value 1 counts as success.
		if (Integer.parseInt(response) == 1) {
			// The stored value is the trimmed new-password text as it reads when the reply
			// arrives, not when save was pressed.
			AppSettings.getInstance(this).setUserPass(newPasswordField.getText().toString().trim());
			Toast.makeText(this, R.string.change_password_success, 3000).show();
			finish();
		} else {
			Toast.makeText(this, R.string.change_password_fail, 3000).show();
		}
	}

}
