/*
 * Validates the password form and sends a password change request, reporting the first problem
 * found as a toast. The checks run in order on trimmed text: old password present, new password
 * present, new password at least six characters, and confirmation equal to the new password. When
 * they pass, the login type from AppSettings chooses between changing the user's password and the
 * device's password. The Password activity is registered to receive the web service result.
 */
package com.fw.primetracking.activity;

import android.view.View;
import android.widget.Toast;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;
import com.fw.primetracking.R;

import java.util.HashMap;

class PasswordChangeListener implements View.OnClickListener {
	final Password passwordActivity;
	
	PasswordChangeListener (Password passwordActivity) {
		this.passwordActivity = passwordActivity;
	}
	
	@Override
	public void onClick(View view) {
		// Trimming means a field of only spaces counts as empty.
		if (this.passwordActivity.passwordField.getText().toString().trim().length() == 0) {
			Toast.makeText(this.passwordActivity, R.string.old_password_cannot_be_empty,3000).show();
		}else if (this.passwordActivity.newPasswordField.getText().toString().trim().length() == 0) {
			Toast.makeText(this.passwordActivity, R.string.new_password_cannot_be_empty, 3000).show();
		}else if (this.passwordActivity.newPasswordField.getText().toString().trim().length() < 6) {
			// For example, abc12 fails with five characters while abc123 passes.
			Toast.makeText(this.passwordActivity, R.string.new_password_length_error, 3000).show();
		}else if (!this.passwordActivity.confirmPasswordField.getText().toString().trim().equals(this.passwordActivity.newPasswordField.getText().toString().trim())){
			Toast.makeText(this.passwordActivity, R.string.confirm_password_error, 3000).show();
		}else {
									
			// Login type 0 updates the user account by UserID; any other type updates the selected
			// device by DeviceID.
			if (AppSettings.getInstance(this.passwordActivity).getLoginType() == 0) {										
				WebServiceRequest request = new WebServiceRequest(this.passwordActivity, 0, true, "UpdateUserPass");
				HashMap<String,Object> map = new HashMap<String, Object>();
				map.put("UserID", AppSettings.getInstance(this.passwordActivity).getUserId());
				map.put("OldPass", this.passwordActivity.passwordField.getText().toString().trim());
				map.put("NewPass", this.passwordActivity.newPasswordField.getText().toString().trim());										
				// The listener is added before execute so the response reaches the activity.
				request.addListener(this.passwordActivity);
				request.execute(map);
			}else {
				WebServiceRequest request = new WebServiceRequest(this.passwordActivity, 0, true, "UpdateDevicePass");
				HashMap<String,Object> map = new HashMap<String, Object>();
				map.put("DeviceID", AppSettings.getInstance(this.passwordActivity).getSelectedDevice());
				map.put("OldPass", this.passwordActivity.passwordField.getText().toString().trim());
				map.put("NewPass", this.passwordActivity.newPasswordField.getText().toString().trim());										
				request.addListener(this.passwordActivity);
				request.execute(map);
			}
									
		}
	}
}
