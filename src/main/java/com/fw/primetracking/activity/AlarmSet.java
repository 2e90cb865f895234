/*
 * Screen with three checkboxes for alarm alert, alert sound and alert vibration. It starts from
 * the values in AppSettings, keeps sound and vibration unchecked and disabled while alarm alert is
 * off, and on a change sends the state to the SetWarn action. The response arrives on the UI
 * thread, and only a state of 0 writes the checkbox states back to AppSettings.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;
import com.fw.primetracking.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmSet extends Activity implements
		CompoundButton.OnCheckedChangeListener,WebServiceRequest.ResponseListener {
	CheckBox alarmAlertBox,alertSoundBox,alertVibrationBox;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alarmset);
		findViewById(R.id.button_back).setOnClickListener(new AlarmSetCloseListener(this));
		alarmAlertBox = (CheckBox)findViewById(R.id.checkBox_alarmAlert);
		alertSoundBox = (CheckBox)findViewById(R.id.checkBox_alertSound);
		alertVibrationBox = (CheckBox)findViewById(R.id.checkBox_alertVibration);		
		alarmAlertBox.setChecked(AppSettings.getInstance(this).isAlarmAlert());
		alertSoundBox.setChecked(AppSettings.getInstance(this).isAlertSound());
		alertVibrationBox.setChecked(AppSettings.getInstance(this).isAlertVibration());		
		// Applies the same dependency as onCheckedChanged before the listeners are attached, so
		// opening the screen sends no request.
		if(!alarmAlertBox.isChecked()){
		  alertSoundBox.setChecked(false);
		  alertVibrationBox.setChecked(false);
		  alertSoundBox.setEnabled(false);
		  alertVibrationBox.setEnabled(false);
		}
		alarmAlertBox.setOnCheckedChangeListener(this);
		alertSoundBox.setOnCheckedChangeListener(this);
		alertVibrationBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		/** 根据警情提示的选择状态设置另外两项是否可选 **/
	   if(!alarmAlertBox.isChecked()){
		  alertSoundBox.setChecked(false);
		  alertVibrationBox.setChecked(false);
		  alertSoundBox.setEnabled(false);
		  alertVibrationBox.setEnabled(false);
		}else{
			alertSoundBox.setEnabled(true);
			alertVibrationBox.setEnabled(true);
		}
	   /**向服务器发送警情提醒设置*/
       sendWarnSetting();
	}

	/**
	 * Request type 1 with no loading dialog, so no network-error toast either. ID is the user id
	 * for login type 0, otherwise the selected device.
	 */
	private void sendWarnSetting() {
		WebServiceRequest service;
		service = new WebServiceRequest(this,1,false,"SetWarn");				
		HashMap<String,Object> params = new HashMap<String,Object>();
		if (AppSettings.getInstance(this).getLoginType()==0)
			params.put("ID", AppSettings.getInstance(this).getUserId());
		else
			params.put("ID", AppSettings.getInstance(this).getSelectedDevice());
		params.put("TypeID", AppSettings.getInstance(this).getLoginType());
		StringBuffer warnStr = new StringBuffer();
		// Twelve dash-separated flags: the three boxes, then nine fixed 1s. Example: alert on,
		// sound off, vibration on gives 1-0-1-1-1-1-1-1-1-1-1-1.
		warnStr.append((alarmAlertBox.isChecked()?"1":"0")).append("-")
				.append((alertSoundBox.isChecked()?"1":"0")).append("-")
				.append((alertVibrationBox.isChecked()?"1":"0")).append("-")
				.append(1).append("-")
				.append(1).append("-")
				.append(1).append("-")
				.append(1).append("-")
				.append(1).append("-")
				.append(1).append("-")
				.append(1).append("-")
				.append(1).append("-")
				.append(1);
		params.put("WarnStr", warnStr.toString());
		service.addListener(this);		
		service.execute(params);
	}

	/**
	 * Called on the UI thread through ResultHandler. Settings persist only after the server
	 * reports state 0, so on failure the boxes show the new state while stored settings keep the
	 * old one; an unparsable reply is only printed, with no toast.
	 */
	@Override
	public void onResponse(String actionName, int requestType, String result) {
		try {
			JSONObject   mJsonObject =  new JSONObject(result);
			if(mJsonObject.getInt("state")==0){
			  AppSettings.getInstance(this).setAlarmAlert(alarmAlertBox.isChecked());
			  AppSettings.getInstance(this).setAlertSound(alertSoundBox.isChecked());
			  AppSettings.getInstance(this).setAlertVibration(alertVibrationBox.isChecked());
			  Toast.makeText(this, R.string.saveSucess, 3000).show();
			}else{
			  Toast.makeText(this, R.string.getdataerror, 3000).show(); /**获取数据异常*/
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
}
