/*
 * Activity that shows the logged-in user's profile. onCreate wires the back button and sends a
 * GetUserInfo request for the stored user id and time zone. onResponse fills six text views from
 * the reply's fields.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;
import com.fw.primetracking.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo extends Activity implements WebServiceRequest.ResponseListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userinfo);
		View finishButton = this.findViewById(R.id.button_back);
		finishButton.setOnClickListener(new UserInfoFinishListener(this));
		// The loading text passed here goes to WebServiceRequest along with the method name.
		WebServiceRequest wr = new WebServiceRequest(this, 1, (String) getResources().getText(R.string.loading), "GetUserInfo");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("UserID", AppSettings.getInstance(this).getUserId());
		params.put("TimeZones", AppSettings.getInstance(this).getTimeZone());
		wr.addListener(this);
		wr.execute(params);
	}

	@Override
	public void onResponse(String methodName, int resultCode, String responseStr) {

		// resultCode is not consulted; whether the text parses as JSON decides the outcome. A
		// parse failure lands in the catch and leaves the fields as laid out.
		try {
			JSONObject rObj = new JSONObject(responseStr);
			int state = rObj.getInt("state");
			// Only state 0 fills the fields. Each of name, loginName, contact, phone, email and
			// address must be present, or getString throws and the fields after it stay unset.
			if (state == 0) {
				TextView textView = (TextView) this.findViewById(R.id.textView_customername);
				textView.setText(rObj.getString("name"));

				textView = (TextView) this.findViewById(R.id.textView_username);
				textView.setText(rObj.getString("loginName"));

				textView = (TextView) this.findViewById(R.id.textView_contact);
				textView.setText(rObj.getString("contact"));

				textView = (TextView) this.findViewById(R.id.textView_contactphone);
				textView.setText(rObj.getString("phone"));

				textView = (TextView) this.findViewById(R.id.textView_email);
				textView.setText(rObj.getString("email"));

				textView = (TextView) this.findViewById(R.id.textView_address);
				textView.setText(rObj.getString("address"));
			} else {
				Toast.makeText(this, R.string.getdataerror, 3000).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
