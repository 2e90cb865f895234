/*
 * Toggle for the DeviceInfo edit button. The first press swaps the read-only text views for edit
 * fields and shows a save icon. A press while owner.editing is true sends the edited fields to the
 * server through WebServiceRequest, with DeviceInfo as the result listener.
 * AppSettings.getNewFlagAlt decides both the endpoint and whether the description is sent.
 */
package com.fw.primetracking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;
import com.fw.primetracking.R;

import java.util.HashMap;

class EditSaveClickListener implements View.OnClickListener {
    final DeviceInfo owner;
    EditSaveClickListener(DeviceInfo activity) {
        owner = activity;
    }

		@Override
		public void onClick(View arg0) {
			// editing is false on the first press, so the view switches to edit mode here and
			// nothing is sent yet.
			if (!owner.editing) {
				((TextView) owner.findViewById(R.id.textView_devicecarno)).setVisibility(View.GONE);
				((TextView) owner.findViewById(R.id.textView_devicename)).setVisibility(View.GONE);
				((TextView) owner.findViewById(R.id.textView_devicephone)).setVisibility(View.GONE);
				((TextView) owner.findViewById(R.id.textView_devicecontact))
						.setVisibility(View.GONE);
				((TextView) owner.findViewById(R.id.textView_devicecontactphone))
						.setVisibility(View.GONE);
				((TextView) owner.findViewById(R.id.textView_desc)).setVisibility(View.GONE);
				((EditText) owner.findViewById(R.id.editText_devicecarno))
						.setVisibility(View.VISIBLE);
				((EditText) owner.findViewById(R.id.editText_devicename)).setVisibility(View.VISIBLE);
				((EditText) owner.findViewById(R.id.editText_devicephone))
						.setVisibility(View.VISIBLE);
				((EditText) owner.findViewById(R.id.editText_devicecontact))
						.setVisibility(View.VISIBLE);
				((EditText) owner.findViewById(R.id.editText_devicecontactphone))
						.setVisibility(View.VISIBLE);
				((EditText) owner.findViewById(R.id.editText_desc)).setVisibility(View.VISIBLE);
				// Setting editing marks the next click as a save; this listener never resets it,
				// so the save branch runs on every later click.
				owner.editing = true;
				owner.saveButton.setImageResource(R.drawable.save);
			} else {
				WebServiceRequest task;
				// NewFlagAlt of 1 selects UpdateDevice2, which also gets the Desc field below; any
				// other value uses UpdateDevice without Desc.
				if (AppSettings.getInstance(owner).getNewFlagAlt()==1) {
					task = new WebServiceRequest(owner,
							1, 
							(String) owner.getResources().getText(R.string.loading),
							"UpdateDevice2");
				}
				else
				{
					task = new WebServiceRequest(owner,
							1, 
							(String) owner.getResources().getText(R.string.loading),
							"UpdateDevice");
				}
				HashMap<String, Object> parameters = new HashMap<String, Object>();
				parameters.put("DeviceID", AppSettings.getInstance(owner).getSelectedDevice());
				// Each value is read from its edit field and trimmed, so surrounding spaces are
				// not sent.
				parameters.put("DeviceName",
						((EditText) owner.findViewById(R.id.editText_devicename)).getText().toString()
								.trim());
				parameters.put("CarNum",
						((EditText) owner.findViewById(R.id.editText_devicecarno)).getText().toString()
								.trim());
				// The key is spelled PhoneNumbe as it stands; renaming it changes the request the
				// server receives.
				parameters.put("PhoneNumbe",
						((EditText) owner.findViewById(R.id.editText_devicephone)).getText().toString()
								.trim());
				parameters.put("CarUserName",
						((EditText) owner.findViewById(R.id.editText_devicecontact)).getText().toString()
								.trim());
				parameters.put("CellPhone",
						((EditText) owner.findViewById(R.id.editText_devicecontactphone)).getText()
								.toString().trim());
				if (AppSettings.getInstance(owner).getNewFlagAlt()==1)
						{
							parameters.put("Desc",
									((EditText) owner.findViewById(R.id.editText_desc))
											.getText().toString().trim());
				}
				task.addListener(owner);
				task.execute(parameters);
			}
		}
	}
