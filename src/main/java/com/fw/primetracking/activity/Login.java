/*
 * Signs the user in and then loads their device list, with both replies coming to the same
 * onResponse. onClick checks the fields and sends a Login request that carries the local UTC
 * offset. A login reply, responseCode 0, stores user settings from userInfo and sends
 * GetDeviceList. Any other responseCode is treated as the device list reply: it stores the array,
 * settles the selected device and opens Main.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.Application;
import com.fw.gps.util.WebServiceRequest;
import com.fw.map.MapView;
import com.fw.primetracking.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity implements View.OnClickListener, WebServiceRequest.ResponseListener {
	private EditText usernameField;
	EditText passwordField;
	private CheckBox rememberCheckBox;
	private Button loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		usernameField = (EditText) findViewById(R.id.editText_UserName);
		passwordField = (EditText) findViewById(R.id.editText_Password);
		rememberCheckBox = (CheckBox) findViewById(R.id.checkBox_Remember);
		// Restores the remember choice. The username is always prefilled, but the password only
		// when remember is on.
		rememberCheckBox.setChecked(AppSettings.getInstance(this).isLoginRemember());

		loginButton = (Button) findViewById(R.id.button_login);
		loginButton.setOnClickListener(this);
		usernameField.setText(AppSettings.getInstance(this).getUserName());
		if (AppSettings.getInstance(this).isLoginRemember())
			passwordField.setText(AppSettings.getInstance(this).getUserPass());

		findViewById(R.id.textView_signup).setOnClickListener(new OpenHomepageListener(this));
		findViewById(R.id.textView_forgot).setOnClickListener(new EmailSupportListener(this));

		((CheckBox)findViewById(R.id.checkBox_eye)).setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	@Override
	public void onClick(View view) {
		// Login goes ahead either way; the map type is only saved when Google Play services are
		// available.
		if (!isGooglePlayAvailable()) {
			Toast.makeText(this, R.string.not_support_google_map, 3000).show();
		} else {
			MapView.saveMapType(this, 2, 1);
		}

		// Saved before the fields are checked, so even a rejected attempt updates the remember
		// flag.
		AppSettings.getInstance(this).setLoginRemember(rememberCheckBox.isChecked());
		// Both fields are trimmed, so input made only of spaces counts as empty.
		String username = usernameField.getText().toString().trim();
		String userpass = passwordField.getText().toString().trim();

		if (username == null || username.length() == 0)
			Toast.makeText(this, R.string.username_cannot_be_null, 3000).show();
		else if (userpass == null || userpass.length() == 0)
			Toast.makeText(this, R.string.password_cannot_be_null, 3000).show();
		else {
			Calendar calendar = Calendar.getInstance();
			// local UTC offset in minutes, including daylight saving
			int offsetMinutes = (calendar.get(Calendar.DST_OFFSET) + calendar.get(Calendar.ZONE_OFFSET)) / 60000;
			// Integer division truncates toward zero. UTC+5:30 gives 330 minutes, hour 5 and
			// "5:30". UTC-3:30 gives -210, hour -3, and abs(-210 + 180) = 30, which makes "-3:30".
			int hour = offsetMinutes / 60;
			WebServiceRequest request = new WebServiceRequest(this, 0, (String) this.getResources().getText(R.string.loging), "Login");
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("Name", username);
			params.put("Pass", userpass);
			params.put("LoginType", 0 + "");
			params.put("GMT", hour + ":" + String.format("%02d", Math.abs(offsetMinutes - hour * 60)));
			params.put("LoginAPP", AppSettings.appTag);
			request.addListener(this);
			request.execute(params);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	protected void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.sure_to_exit);
		builder.setTitle(R.string.notice);
		builder.setPositiveButton(R.string.confirm, new LoginExitListener(this));
		builder.setNegativeButton(R.string.cancel, new LoginDismissListener(this));
		builder.create().show();
	}

	@Override
	public void onResponse(String function, int responseCode, String response) {
		// Both reply types carry "state", so it is read before branching on responseCode.
		try {
			JSONObject jsonObj = new JSONObject(response);
			int state = jsonObj.getInt("state");
			if (responseCode == 0) {
				if (state == 0) {
					// Credentials are stored only after the server accepts them.
					AppSettings.getInstance(this).setUserName(usernameField.getText().toString());
					AppSettings.getInstance(this).setUserPass(passwordField.getText().toString());
					AppSettings.getInstance(this).setLoginType(0);

					try {
						JSONObject userInfo = new JSONObject(jsonObj.getString("userInfo"));
						String warnings = userInfo.getString("warnStr");
						// A missing warnStr counts as all alerts enabled; only the first three
						// flags are read, as alarm, sound and vibration.
						if (warnings == null || warnings.length() == 0)
							warnings = "1-1-1-1-1-1-1-1-1-1-1-1-1";
						String[] ws = warnings.split("-");
						AppSettings.getInstance(this).setAlarmAlert(Integer.parseInt(ws[0]) == 1);
						AppSettings.getInstance(this).setAlertSound(Integer.parseInt(ws[1]) == 1);
						AppSettings.getInstance(this).setAlertVibration(Integer.parseInt(ws[2]) == 1);
						int userId = userInfo.getInt("userID");
						// A different user id clears the selected device, so the previous
						// account's device does not carry over.
						if (AppSettings.getInstance(this).getUserId() != userId) {
							AppSettings.getInstance(this).setSelectedDevice(0);
							AppSettings.getInstance(this).setSelectedDeviceName(null);
						}
						AppSettings.getInstance(this).setUserId(userId);
						AppSettings.getInstance(this).setOuserId(userId);
						AppSettings.getInstance(this).setTimeZone(userInfo.getString("timeZone"));
						// Each optional userInfo key falls back to a default when absent, so no
						// setting keeps a stale value from the last login.
						if (userInfo.has("fkurl")) {
							AppSettings.getInstance(this).setRiskUrl(userInfo.getString("fkurl"));
							AppSettings.getInstance(this).setHasRisk(true);
						} else {
							AppSettings.getInstance(this).setHasRisk(false);
						}
						if (userInfo.has("new201710"))
							AppSettings.getInstance(this).setNewFlag(userInfo.getInt("new201710"));
						else
							AppSettings.getInstance(this).setNewFlag(0);
						if (userInfo.has("new201803"))
							AppSettings.getInstance(this).setNewFlagAlt(userInfo.getInt("new201803"));
						else
							AppSettings.getInstance(this).setNewFlagAlt(0);
						if (userInfo.has("key2018"))
							AppSettings.getInstance(this).setKey(userInfo.getString("key2018"));
						else
							AppSettings.getInstance(this).setKey("");
						if (userInfo.has("isPay"))
							AppSettings.getInstance(this).setPay(userInfo.getString("isPay").equals("1"));
						else
							AppSettings.getInstance(this).setPay(false);

						// The device list request goes out from inside login handling, and its
						// reply comes back through the non-zero responseCode branch. PageCount
						// 999999 fetches every device in one page.
						WebServiceRequest request = new WebServiceRequest(this, 1, (String) this.getResources().getText(R.string.loading),
								"GetDeviceList", true);
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("ID", AppSettings.getInstance(this).getUserId());
						params.put("PageNo", 1);
						params.put("PageCount", 999999);
						params.put("TypeID", 0);
						params.put("IsAll", true);
						params.put("Language", Locale.getDefault().toString());
						request.addListener(this);
						request.execute(params);

						// The server's warning message is shown after the device list request has
						// been sent.
						if (userInfo.has("warnMsg")) {
							String warning = userInfo.getString("warnMsg");
							if (warning != null && warning.length() > 0) {
								Toast.makeText(this, warning, 3000).show();
							}
						}

					} catch (JSONException ex) {
						ex.printStackTrace();
					}
				} else {
					// Any non-zero login state is reported as a wrong username or password.
					Toast.makeText(this, R.string.username_or_password_error, 3000).show();
				}
			} else {
				if (state == 0) {
					((Application) this.getApplication()).saveDeviceArray(jsonObj.getJSONArray("arr"), response);
					// Remembers the previous selection, clears it, and restores it only if that id
					// is still in the new list.
					int deviceId = AppSettings.getInstance(this).getSelectedDevice();
					AppSettings.getInstance(this).setSelectedDevice(0);
					for (int i = 0; i < Application.getDeviceArray().length(); ++i) {
						JSONObject jsonObject = Application.getDeviceArray().getJSONObject(i);
						if (deviceId == jsonObject.getInt("id")) {
							AppSettings.getInstance(this).setSelectedDevice(jsonObject.getInt("id"));
							AppSettings.getInstance(this).setSelectedDeviceName(jsonObject.getString("name"));
							AppSettings.getInstance(this).setCommand(jsonObject.getString("sendCommand"));
							if (jsonObject.has("isXm"))
								AppSettings.getInstance(this).setXm(jsonObject.getInt("isXm") == 1);
							break;
						}
					}

					// Falls back to the first device in the list. With an empty list the selection
					// stays 0 and Main still opens.
					if (AppSettings.getInstance(this).getSelectedDevice() == 0 && Application.getDeviceArray().length() > 0) {
						JSONObject jsonObject = Application.getDeviceArray().getJSONObject(0);
						AppSettings.getInstance(this).setSelectedDevice(jsonObject.getInt("id"));
						AppSettings.getInstance(this).setSelectedDeviceName(jsonObject.getString("name"));
						AppSettings.getInstance(this).setCommand(jsonObject.getString("sendCommand"));
						if (jsonObject.has("isXm"))
							AppSettings.getInstance(this).setXm(jsonObject.getInt("isXm") == 1);
					}

					Intent intent = new Intent();
					intent.setClass(this, Main.class);
					startActivity(intent);
					finish();
					return;
				} else if (state == 2002) {
					Toast.makeText(this, R.string.nodevice, 3000).show();
				} else {
					Toast.makeText(this, R.string.getdataerror, 3000).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when the result is exactly ConnectionResult.SUCCESS; states such as an update
	 * being required count as unavailable.
	 */
	public boolean isGooglePlayAvailable() {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
	}
}
