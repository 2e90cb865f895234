/*
 * Shows the selected device's details and lets the user edit and save some of them. onCreate hides
 * the edit fields and requests "GetDeviceDetail". Its reply fills both the read-only text views
 * and the edit fields. The first press on the save button swaps text views for edit fields. The
 * next press sends "UpdateDevice", and onResponse tells the two replies apart by tag and, on
 * success, copies the edited values back to the text views and leaves edit mode.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;
import com.fw.gps.util.WebServiceRequest.ResponseListener;
import com.fw.primetracking.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo extends Activity implements ResponseListener {

	ImageButton saveButton;
	/**
	 * False in view mode and true in edit mode. It selects what the save button does, and only a
	 * successful save sets it back to false.
	 */
	boolean editing;
	
	class EditSaveClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if(editing) {
				// Tag 1 marks this as the save request. onResponse treats any tag other than 0 as
				// a save reply.
				WebServiceRequest request = new WebServiceRequest(DeviceInfo.this, 1, 
						(String) getResources().getText(
								R.string.saving), "UpdateDevice");
				HashMap<String, Object> params = new HashMap<String, Object>();
				
				params.put("DeviceID", AppSettings.getInstance(DeviceInfo.this).getSelectedDevice());
				params.put("Name", ((EditText) findViewById(
						R.id.editText_devicename)).getText().toString().trim());
				// SN, Category and Model are sent as fixed values, not read from the screen.
				params.put("SN", "");
				params.put("Category", "0");
				params.put("Model", "");
				params.put("Phone", ((EditText) findViewById(
						R.id.editText_devicephone)).getText().toString().trim());
				params.put("UserName", ((EditText) findViewById(
						R.id.editText_devicecontact)).getText().toString().trim());
				params.put("CellPhone", ((EditText) findViewById(
						R.id.editText_devicecontactphone)).getText().toString().trim());
				params.put("CarNum", ((EditText) findViewById(
						R.id.editText_devicecarno)).getText().toString().trim());
				params.put("desc", ((EditText) findViewById(
						R.id.editText_desc)).getText().toString().trim());
				request.addListener(DeviceInfo.this);
				request.execute(params);		
			} else {
				((TextView) findViewById(
						R.id.textView_devicecarno)).setVisibility(View.GONE);
				((TextView) findViewById(
						R.id.textView_devicename)).setVisibility(View.GONE);
				((TextView) findViewById(
						R.id.textView_devicephone)).setVisibility(View.GONE);
				((TextView) findViewById(
						R.id.textView_devicecontact)).setVisibility(View.GONE);
				((TextView) findViewById(
						R.id.textView_devicecontactphone)).setVisibility(View.GONE);
				((TextView) findViewById(
						R.id.textView_desc)).setVisibility(View.GONE);
				((EditText) findViewById(
						R.id.editText_devicecarno)).setVisibility(View.VISIBLE);
				((EditText) findViewById(
						R.id.editText_devicename)).setVisibility(View.VISIBLE);
				((EditText) findViewById(
						R.id.editText_devicephone)).setVisibility(View.VISIBLE);
				((EditText) findViewById(
						R.id.editText_devicecontact)).setVisibility(View.VISIBLE);
				((EditText) findViewById(
						R.id.editText_devicecontactphone)).setVisibility(View.VISIBLE);
				((EditText) findViewById(
						R.id.editText_desc)).setVisibility(View.VISIBLE);
				// After the swap above shows the edit fields, the button icon changes to save and
				// the next press sends the update.
				saveButton.setImageResource(R.drawable.save);
				editing = true;
			}		
		}
		
	}
	
	class InfoBackListener implements OnClickListener {
		Activity context;
		public InfoBackListener(Activity context) {
			this.context = context;
		}
		@Override
		public void onClick(View v) {
			context.finish();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.deviceinfo);
        
        saveButton = (ImageButton)findViewById(R.id.button_save);
        findViewById(R.id.button_back).setOnClickListener(new InfoBackListener(this));
        
        // The section relativeLayout_i is shown only when AppSettings' new flag equals 1.
        if(AppSettings.getInstance(this).getNewFlag() == 1){
        	findViewById(R.id.relativeLayout_i).setVisibility(View.VISIBLE);
        }else{
        	findViewById(R.id.relativeLayout_i).setVisibility(View.GONE);
        }
        
        // The edit fields below start hidden, so the screen opens in view mode with editing false.
        saveButton.setOnClickListener(new EditSaveClickListener());
        
        ((EditText) findViewById(
        		R.id.editText_devicecarno)).setVisibility(View.GONE);
        ((EditText) findViewById(
        		R.id.editText_devicename)).setVisibility(View.GONE);
        ((EditText) findViewById(
				R.id.editText_devicephone)).setVisibility(View.GONE);
        ((EditText) findViewById(
				R.id.editText_devicecontact)).setVisibility(View.GONE);
        ((EditText) findViewById(
				R.id.editText_devicecontactphone)).setVisibility(View.GONE);
        ((EditText) findViewById(
				R.id.editText_desc)).setVisibility(View.GONE);
        
        // Tag 0 marks the detail request. The edit fields get their values from this request's
        // reply.
        WebServiceRequest request = new WebServiceRequest(this, 0, 
        		(String) getResources().getText(
				R.string.loading), "GetDeviceDetail");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("DeviceID", AppSettings.getInstance(this).getSelectedDevice());
        params.put("TimeZones", AppSettings.getInstance(this).getTimeZone());
        request.addListener(DeviceInfo.this);
        request.execute(params);
        
    }

	@Override
	public void onResponse(String urlPath, int tag, String str) {
        try {
			// A reply with no integer state throws JSONException, and the catch at the end
			// swallows it, leaving the screen unchanged.
			JSONObject jo = new JSONObject(str);
			int state = jo.getInt("state");
			// Tag 0 is the detail reply. It fills the text views and the editable fields with the
			// same values.
			if(tag == 0) {
				if(state == 0) {					
					((TextView) findViewById(
			        		R.id.textView_devicename)).setText(jo.getString("name"));
			        ((TextView) findViewById(
			        		R.id.textView_devicesn)).setText(jo.getString("sn"));
			        ((TextView) findViewById(
			        		R.id.textView_deviceexpreid)).setText(jo.getString("hireExpireTime"));
			        ((TextView) findViewById(
			        		R.id.textView_devicecarno)).setText(jo.getString("carNum"));
			        ((TextView) findViewById(
			        		R.id.textView_devicemodel)).setText(jo.getString("type"));
			        ((TextView) findViewById(
			        		R.id.textView_devicephone)).setText(jo.getString("phone"));
			        ((TextView) findViewById(
			        		R.id.textView_devicecontact)).setText(jo.getString("userName"));
			        ((TextView) findViewById(
			        		R.id.textView_devicecontactphone)).setText(jo.getString("cellPhone"));
			        
			        ((EditText) findViewById(
			        		R.id.editText_devicename)).setText(jo.getString("name"));
			        ((EditText) findViewById(
			        		R.id.editText_devicecarno)).setText(jo.getString("carNum"));
			        ((EditText) findViewById(
							R.id.editText_devicephone)).setText(jo.getString("phone"));
			        ((EditText) findViewById(
							R.id.editText_devicecontact)).setText(jo.getString("userName"));
			        ((EditText) findViewById(
							R.id.editText_devicecontactphone)).setText(jo.getString("cellPhone"));
			        
			        // desc is optional in the reply. The other keys are read with getString, so if
			        // one is missing the fields after it stay unfilled.
			        if(jo.has("desc")) {
			        	((TextView) findViewById(
				        		R.id.textView_desc)).setText(jo.getString("desc"));
				        ((EditText) findViewById(
								R.id.editText_desc)).setText(jo.getString("desc"));
			        }
			        							
				}else {
					  // Any nonzero state on the detail reply shows only a load-error message.
					  Toast.makeText(this, R.string.getdataerror, 3000).show();
				}
			}else {
				// 2003 means the car number is already taken, and the screen stays in edit mode
				// for another try. 2005 is the success code: the saved values are copied from the
				// edit fields, because the reply carries no data.
				if(state == 2003) {
					Toast.makeText(this, R.string.carno_exists, 3000).show();					
				}else if (state == 2005) {
					
					((TextView) findViewById(
			        		R.id.textView_devicecarno)).setText(((EditText) findViewById(
			    							R.id.editText_devicecarno)).getText().toString().trim());
					((TextView) findViewById(
			        		R.id.textView_devicename)).setText(((EditText) findViewById(
			        				R.id.editText_devicename)).getText().toString().trim());
					((TextView) findViewById(
			        		R.id.textView_devicephone)).setText(((EditText) findViewById(
			        				R.id.editText_devicephone)).getText().toString().trim());
					((TextView) findViewById(
			        		R.id.textView_devicecontact)).setText(((EditText) findViewById(
			        				R.id.editText_devicecontact)).getText().toString().trim());
					((TextView) findViewById(
			        		R.id.textView_devicecontactphone)).setText(((EditText) findViewById(
			        				R.id.editText_devicecontactphone)).getText().toString().trim());
					((TextView) findViewById(
			        		R.id.textView_desc)).setText(((EditText) findViewById(
			        				R.id.editText_desc)).getText().toString().trim());
					((TextView) findViewById(
			        		R.id.textView_devicecarno)).setVisibility(View.VISIBLE);
					((TextView) findViewById(
			        		R.id.textView_devicename)).setVisibility(View.VISIBLE);
					((TextView) findViewById(
			        		R.id.textView_devicephone)).setVisibility(View.VISIBLE);
					((TextView) findViewById(
			        		R.id.textView_devicecontact)).setVisibility(View.VISIBLE);
					((TextView) findViewById(
			        		R.id.textView_devicecontactphone)).setVisibility(View.VISIBLE);
					((TextView) findViewById(
			        		R.id.textView_desc)).setVisibility(View.VISIBLE);
					((EditText) findViewById(
			        		R.id.editText_devicecarno)).setVisibility(View.GONE);
					((EditText) findViewById(
			        		R.id.editText_devicename)).setVisibility(View.GONE);
					((EditText) findViewById(
							R.id.editText_devicephone)).setVisibility(View.GONE);
					((EditText) findViewById(
							R.id.editText_devicecontact)).setVisibility(View.GONE);
					((EditText) findViewById(
							R.id.editText_devicecontactphone)).setVisibility(View.GONE);
					((EditText) findViewById(
							R.id.editText_desc)).setVisibility(View.GONE);
					Toast.makeText(this, R.string.saveSucess, 3000).show();
					saveButton.setImageResource(R.drawable.edit);
					// Back in view mode, the next press on the save button reopens the edit
					// fields.
					editing = false;
				} else {
					// Any other state counts as failure, and the edit mode and typed values are
					// kept.
					Toast.makeText(this, R.string.savefailed, 3000).show();
				}
			}
		} catch (JSONException e) {
			// Parse errors are only logged, and the screen stays in whichever mode it was in.
			e.printStackTrace();
		}
	}
}
