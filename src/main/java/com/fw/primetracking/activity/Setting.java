/*
 * Shows a settings menu for the selected tracker. It loads the device's current settings from the
 * web service and turns each tapped row into a dialog whose confirm button passes the entered
 * values to a listener object. onCreate works out the device model, builds the ordered row labels
 * and the label-to-icon map, and requests GetDeviceSetInfo when a device-specific row exists;
 * onResponse copies that reply into fields that later dialogs use to prefill their inputs.
 * Commands go out through sendCommand, and a numeric reply is taken as a command ID that
 * sendHandler then polls with GetCommandResponse_New, up to three times, five seconds apart, while
 * a 30 second Timer runs alongside. commandType, commandId, retryCount and the backup fields carry
 * state between the send, the reply and the polls.
 */
package com.fw.primetracking.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.Application;
import com.fw.gps.util.WebServiceRequest;
import com.fw.primetracking.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the ResponseListener of every request it starts, so all replies
 * arrive in onResponse and are told apart only by the action code: 0 for the settings load, 2 for
 * polling, and whatever requestType a caller hands to sendCommand, of which the branches handle 1
 * and 10.
 */
public class Setting extends Activity implements WebServiceRequest.ResponseListener{

	/**
	 * Loading dialog that finishHandler dismisses when a command wait ends; finishHandler checks
	 * it for null first, so ending a wait with no dialog stored here does nothing.
	 */
	Dialog progressDialog;
	
	private ListView settingList;
	private SettingAdapter listAdapter;
	
	/**
	 * Row labels in display order; a row's list position is its index here. showSettingDialog
	 * dispatches by comparing this label text, not the position, so a label opens the same dialog
	 * whichever model branch added it. A label can appear twice, for example long_audio on models
	 * 182 and 183 when isXm is true, and both rows then open the same screen.
	 */
	private List<String> itemNames;
	/**
	 * Maps a resolved row label to its drawable; because keys are label text, a later put whose
	 * text equals an earlier key replaces that icon, and labels with no entry fall back to
	 * center_number_icon in getView.
	 */
	private Map<String, Integer> iconMap;
	
	/**
	 * Center number as last read from centerPhone in the settings reply. It prefills the
	 * center-number dialog for models 159, 180, 181 and 183 and the single-field center_number2
	 * dialog. When a CENTER command gets a numeric reply, this field takes the value held in
	 * centerPhoneBackup.
	 */
	private String centerPhone;
	String centerPhoneBackup;
	/**
	 * Carries two meanings depending on the model: upload seconds for the generic work-pattern
	 * dialog, where 60, 600 and 3600 select the three entries and the default 60 matches the
	 * first, and a spinner index 0 to 2 for models 180 and 181. It is read from uploadTime and, on
	 * a numeric reply to an UPLOAD command, set from uploadIntervalBackup.
	 */
	private int uploadInterval = 60;
	int uploadIntervalBackup = 60;
	/**
	 * Spinner index 0 (close) or 1 (open) read from movealm and preselected in the
	 * displacement-alarm dialog; removeAlertSwitch and vibrationSwitch below follow the same
	 * scheme, fed from remove and senalm.
	 */
	int displacementAlarm;
	
	int removeAlertSwitch;
	
	int vibrationSwitch;
	
	/**
	 * SOS numbers from sos1, sos2 and sos3, read in that order inside one try block, so if sos2 is
	 * missing sos1 is still updated while sos2 and sos3 keep their previous values.
	 */
	private String sosNumber1;
	private String sosNumber2;
	private String sosNumber3;
	
	/**
	 * Comma-separated list from bmd, replaced only by a non-empty value; the whitelist dialog
	 * splits it into up to five numbers. A numeric reply to a WHITELIST1 command sets it from
	 * whitelistBackup.
	 */
	private String whitelist;
	String whitelistBackup;
	
	/**
	 * WKMD value for model 182, used as the index of the three work-pattern entries; sleepPattern
	 * is the same for YSJSLEEP on model 162. Only 0, 1 and 2 are applied; any other value leaves
	 * the spinner on its first entry.
	 */
	private int workPattern;
	private int sleepPattern;
	/**
	 * YSJPOWER boot value for model 162: above 100 it is shown as day mode with the value minus
	 * 100, otherwise as hour mode with the value itself. For example 103 opens as day mode with 3,
	 * and 24 opens as hour mode with 24.
	 */
	private int powerBootValue;
	
	/**
	 * Rebuilt on every showLanguageTimeZoneDialog call. LzCommandListener is built with only the
	 * activity, so the chosen language index and the typed time zone can reach it only through
	 * languageSpinner and timeZoneInput.
	 */
	private LinearLayout languageLayout;
    Spinner languageSpinner;
    EditText timeZoneInput;
    private AlertDialog.Builder languageDialogBuilder;
	
	/**
	 * Raw JT string from the settings reply, stored whenever the key is present, even when empty.
	 */
	private String timeSetting;
	Calendar calendar = Calendar.getInstance();

	/**
	 * 24-hour pattern with zero-padded fields, so half past seven in the evening formats as 19:30
	 * and five past seven in the morning as 07:05.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	SimpleDateFormat timeFormatAlt = new SimpleDateFormat("HH:mm");
	
	/**
	 * Timer started for 30 seconds after each accepted command. A new send cancels and purges the
	 * previous one before replacing it, and the timeout, state 2002 and error paths cancel it too,
	 * so at most one of these timers is pending from this code.
	 */
	Timer timeoutTimer;
	
	/**
	 * Type of the last command passed to sendCommand. When the send reply is a command ID, this
	 * decides which backup field, if any, is copied back: CENTER, UPLOAD or WHITELIST1.
	 */
	private String commandType;
	
	/**
	 * ID parsed from the numeric send reply and posted as CommandID in every poll. retryCount
	 * counts those polls: it is reset to 1 on each accepted command and the polling stops once it
	 * reaches 3.
	 */
	int commandId;
	private int retryCount;
	
	/**
	 * UR value; on model 182 the center-number dialog is prefilled with this instead of a phone
	 * number.
	 */
	private String serverUrl;
	
	/**
	 * MC value; it is preselected only when below 4, because the alarm-type spinner has four
	 * entries (0 to 3). fallOffAlarm (LA) and vibrationAlarm (ZD) are likewise applied only when
	 * below 2, the size of their close/open spinners.
	 */
	private int alarmType;
	private int fallOffAlarm;
	private int vibrationAlarm;
	
	/**
	 * WKMD1 text, shown as it stands in the custom work-model input.
	 */
	private String workModelCustom;
	
	/**
	 * GTGLM comma list for model 503, split into up to three numbers. intervalList holds the GTFRI
	 * list, which fills its dialog only when it splits into exactly six parts.
	 */
	private String centerNumberList;
	private String intervalList;
	
	/**
	 * SOSSMS, LOWBAT and SHAVE values, each preselected directly as the close (0) or open (1)
	 * index of its switch dialog.
	 */
	private int sosSmsSwitch;
	private int lowBatterySmsSwitch;
	private int shockAlarmSwitch;
	
	/**
	 * Chooses the row set in onCreate and the dialog variant in showSettingDialog; it stays 0 when
	 * no device entry matches, and no model branch adds rows for 0.
	 */
	int deviceModel = 0;
	
	String serverUrlBackup;
	String workModelCustomBackup;
	int workPatternSelection;
	
	int vibrationAlarmSelection;
	int fallOffAlarmSelection;
	int alarmTypeSelection;
	int statusN;
	int powerBootParam;
	int statusR;
	int statusT;
	int statusV;
	int lowBatterySelection;
	int shaveSelection;
	int sleepSelection;
	int sosSmsSelection;
	
	String sosNumber1Backup; 
	String sosNumber2Backup; 
	String sosNumber3Backup; 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView; once content has been added, the
		// platform rejects the feature request with an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口标题
		
		setContentView(R.layout.setting);
		
		// For login type 0 the model comes from the cached device array. Each entry's id is
		// compared with the selected device, and the first match supplies model and ends the loop.
		// An entry that fails to parse is logged and skipped, and with no match deviceModel stays
		// 0. Any other login type reads the stored model directly.
		if(AppSettings.getInstance(this).getLoginType() == 0){
			for(int i=0; i<Application.getDeviceArray().length(); i++){
	        	try {
					JSONObject deviceInformation = Application.getDeviceArray().getJSONObject(i);
					if(AppSettings.getInstance(this).getSelectedDevice() == deviceInformation.getInt("id")){
	        			deviceModel = deviceInformation.getInt("model");
	        			break;
	        		}     		
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        } 
		}else{
			deviceModel = AppSettings.getInstance(this).getSelectedDeviceModel();
		}
		
		//返回按钮和列表按钮的监听
		findViewById(R.id.button_back).setOnClickListener(new FinishActivityListener(this));
		findViewById(R.id.button_list).setOnClickListener(new OpenRecordListener(this));
		
		// LinkedList keeps insertion order, and that order becomes the row order on screen.
		itemNames = new LinkedList<String>();
		// The command string is split on '-' and its first four parts act as flags in a fixed
		// order: oil off, oil on, set fence, remove fence, where a part equal to 1 adds that row.
		// For example 1-0-1-0 adds oiloff and setfence. Fewer than four parts adds none of them,
		// each of the four must parse as an int, and model 69 skips this block and lists startup
		// and turnedoff instead.
		if(AppSettings.getInstance(this).getCommand().length() > 0 && deviceModel != 69){
			String[] hardwareArray = AppSettings.getInstance(this).getCommand().split("-");
			if(hardwareArray.length >= 4){
				if(Integer.parseInt(hardwareArray[0]) == 1){
					itemNames.add(getResources().getString(R.string.oiloff));
				}
				if(Integer.parseInt(hardwareArray[1]) == 1){
					itemNames.add(getResources().getString(R.string.oilon));
				}
				if(Integer.parseInt(hardwareArray[2]) == 1){
					itemNames.add(getResources().getString(R.string.setfence));
				}
				if(Integer.parseInt(hardwareArray[3]) == 1){
					itemNames.add(getResources().getString(R.string.removefence));
				}
			}	
		}

		// Each model branch appends its own rows. Because dispatch later matches labels, this
		// chain fixes only which rows exist and their order; a model with no branch gets no rows
		// here.
		if(deviceModel == 159){

			itemNames.add(getResources().getString(R.string.work_pattern));
			itemNames.add(getResources().getString(R.string.center_number));
			itemNames.add(getResources().getString(R.string.whitelist));

			itemNames.add(getResources().getString(R.string.voice_monitoring));
			itemNames.add(getResources().getString(R.string.languageAndTimeZone));
			
			itemNames.add(getResources().getString(R.string.removeAlert));
			itemNames.add(getResources().getString(R.string.alarmVibration));
			itemNames.add(getResources().getString(R.string.alarmDisplacement));
			itemNames.add(getResources().getString(R.string.shutdown));
		}else if(deviceModel == 350){

			itemNames.add(getResources().getString(R.string.work_pattern));
			itemNames.add(getResources().getString(R.string.center_number));
			itemNames.add(getResources().getString(R.string.sos_number));		
			itemNames.add(getResources().getString(R.string.voice_monitoring));
			itemNames.add(getResources().getString(R.string.languageAndTimeZone));
			
			itemNames.add(getResources().getString(R.string.query_set));
			itemNames.add(getResources().getString(R.string.auto_answer_switch));
			
			itemNames.add(getResources().getString(R.string.sos_sms_alert_switch));
			itemNames.add(getResources().getString(R.string.low_power_sms_alert_switch));
		}else if(deviceModel == 69){
			itemNames.add(getResources().getString(R.string.startup));
			itemNames.add(getResources().getString(R.string.turnedoff));
		}else if(deviceModel == 180 || deviceModel == 181){

			itemNames.add(getResources().getString(R.string.work_pattern));
			itemNames.add(getResources().getString(R.string.centernumber));
			itemNames.add(getResources().getString(R.string.devicerestart));
			itemNames.add(getResources().getString(R.string.devicesleep));
		}else if(deviceModel == 390 || deviceModel == 332){

			itemNames.add(getResources().getString(R.string.upload_interval));
			itemNames.add(getResources().getString(R.string.return_to_wake_up));
		}else if(deviceModel == 182){

			itemNames.add(getResources().getString(R.string.work_pattern));
			itemNames.add(getResources().getString(R.string.alarmVibration));
			itemNames.add(getResources().getString(R.string.fall_off_alarm));
			itemNames.add(getResources().getString(R.string.alarm_type));
			itemNames.add(getResources().getString(R.string.device_reboot));
			itemNames.add(getResources().getString(R.string.set_master_number));
			itemNames.add(getResources().getString(R.string.voice_monitoring));
			itemNames.add(getResources().getString(R.string.long_audio));
			itemNames.add(getResources().getString(R.string.offline_activation));
		}else if(deviceModel == 183){

			itemNames.add(getResources().getString(R.string.upload_interval));
			itemNames.add(getResources().getString(R.string.centernumber));
			itemNames.add(getResources().getString(R.string.sos_number));
			itemNames.add(getResources().getString(R.string.dialing));
			itemNames.add(getResources().getString(R.string.instant_positioning));
			itemNames.add(getResources().getString(R.string.sos_sms_alert_switch));
			itemNames.add(getResources().getString(R.string.low_power_sms_alert_switch));
			itemNames.add(getResources().getString(R.string.shock_alarm_SMS_switch));
			itemNames.add(getResources().getString(R.string.long_audio));
			itemNames.add(getResources().getString(R.string.devicerestart));
			itemNames.add(getResources().getString(R.string.shutdown));
		}else if(deviceModel == 162 ){

			itemNames.add(getResources().getString(R.string.center_number2));
			itemNames.add(getResources().getString(R.string.work_pattern));
			itemNames.add(getResources().getString(R.string.regular_boot_mode));
			itemNames.add(getResources().getString(R.string.monitor_on));
			itemNames.add(getResources().getString(R.string.monitor_off));
		}else if(deviceModel == 160 ){

			itemNames.add(getResources().getString(R.string.tracking_mode));
			itemNames.add(getResources().getString(R.string.power_saving));
			itemNames.add(getResources().getString(R.string.remove_alarm));
		}else if( deviceModel == 503){

			itemNames.add(getResources().getString(R.string.center_number2));
			itemNames.add(getResources().getString(R.string.upload_interval));
		}
		
		
		// isXm adds penetrate and long_audio after the model rows, whatever the model.
		if(AppSettings.getInstance(this).isXm()){
			itemNames.add(getResources().getString(R.string.penetrate));
			itemNames.add(getResources().getString(R.string.long_audio));
		}
		// Device info and change password are appended unconditionally, so itemNames always ends
		// with these two rows and never has fewer than two.
		itemNames.add(getResources().getString(R.string.deviceinfo));
		itemNames.add(getResources().getString(R.string.change_password));
		
		// iconMap has to exist before the adapter draws its first row, because getView reads it
		// for every position.
		initIconMap();
		
		settingList = findViewById(R.id.listView);
		//设置adapter，将图标和名称组合显示到界面中
		listAdapter = new SettingAdapter(this);
		// A cache color hint of 0 is transparent, so the list background shows through while
		// scrolling. Taps reach showSettingDialog through ListItemClickListener with the row
		// position.
		settingList.setAdapter(listAdapter);
		settingList.setCacheColorHint(0);
		settingList.setTextFilterEnabled(true);
		settingList.setOnItemClickListener(new ListItemClickListener(this));	
		
		// More than the two fixed rows means at least one device-specific row exists, and only
		// then are the settings loaded. For example, a model with no branch and no command flags
		// has exactly two rows and sends no request.
		if(itemNames.size() > 2){
			requestDeviceSetInfo();
		}
	}
	
	//初始化图标
	private void initIconMap(){

		// Keys are resolved label text, so lookups match the same locale strings that filled
		// itemNames. Several labels share a drawable, for instance sos_number and whitelist both
		// use whitelist_icon, and devicerestart and device_reboot both use boot_time_icon.
		iconMap = new HashMap<String, Integer>();
		iconMap.put(getResources().getString(R.string.center_number), R.drawable.center_number_icon);
		iconMap.put(getResources().getString(R.string.family_number), R.drawable.family_number_icon);
		iconMap.put(getResources().getString(R.string.work_pattern), R.drawable.work_pattern_icon);
		iconMap.put(getResources().getString(R.string.shutdown), R.drawable.shutdown_icon);
		
		iconMap.put(getResources().getString(R.string.deviceinfo), R.drawable.deviceinfo_icon);
		iconMap.put(getResources().getString(R.string.change_password), R.drawable.change_password_icon);
		iconMap.put(getResources().getString(R.string.whitelist), R.drawable.whitelist_icon);	
		iconMap.put(getResources().getString(R.string.removeAlert), R.drawable.removealert_icon);
		iconMap.put(getResources().getString(R.string.languageAndTimeZone), R.drawable.languageandtimezone_icon);
		iconMap.put(getResources().getString(R.string.voice_monitoring), R.drawable.monitor_number_icon);
		
		iconMap.put(getResources().getString(R.string.oiloff), R.drawable.oiloff_icon);
		iconMap.put(getResources().getString(R.string.oilon), R.drawable.oilon_icon);
		iconMap.put(getResources().getString(R.string.setfence), R.drawable.setfence_icon);
		iconMap.put(getResources().getString(R.string.removefence), R.drawable.removefence_icon);
		iconMap.put(getResources().getString(R.string.alarmVibration), R.drawable.alarmvibration_icon);
		iconMap.put(getResources().getString(R.string.alarmDisplacement), R.drawable.alarmdisplacement_icon);
		iconMap.put(getResources().getString(R.string.startup), R.drawable.startup);
		iconMap.put(getResources().getString(R.string.turnedoff), R.drawable.turnedoff);
		iconMap.put(getResources().getString(R.string.centernumber), R.drawable.centernumber_icon);
		iconMap.put(getResources().getString(R.string.devicerestart), R.drawable.boot_time_icon);
		iconMap.put(getResources().getString(R.string.devicesleep), R.drawable.remote_dormancy_icon);
		
		iconMap.put(getResources().getString(R.string.sos_number), R.drawable.whitelist_icon);
		iconMap.put(getResources().getString(R.string.query_set), R.drawable.centernumber_icon);
		iconMap.put(getResources().getString(R.string.auto_answer_switch), R.drawable.removefence_icon);
		iconMap.put(getResources().getString(R.string.sos_sms_alert_switch), R.drawable.setfence_icon);
		iconMap.put(getResources().getString(R.string.low_power_sms_alert_switch), R.drawable.oiloff_icon);
		
		iconMap.put(getResources().getString(R.string.upload_interval), R.drawable.work_pattern_icon);
		iconMap.put(getResources().getString(R.string.return_to_wake_up), R.drawable.removefence_icon);
		iconMap.put(getResources().getString(R.string.work_model_custom), R.drawable.work_model_custom_icon);
		
		iconMap.put(getResources().getString(R.string.alarm_type), R.drawable.work_model_custom_icon);
		iconMap.put(getResources().getString(R.string.fall_off_alarm), R.drawable.fall_off_alarm_icon);
		iconMap.put(getResources().getString(R.string.device_reboot), R.drawable.boot_time_icon);
		iconMap.put(getResources().getString(R.string.set_master_number), R.drawable.centernumber_icon);
		iconMap.put(getResources().getString(R.string.long_audio), R.drawable.long_audio);
		iconMap.put(getResources().getString(R.string.offline_activation), R.drawable.offline_activation_icon);
		
		iconMap.put(getResources().getString(R.string.center_number2), R.drawable.center_number_icon);
		iconMap.put(getResources().getString(R.string.regular_boot_mode), R.drawable.shutdown_icon);
		iconMap.put(getResources().getString(R.string.monitor_on), R.drawable.startup);
		iconMap.put(getResources().getString(R.string.monitor_off), R.drawable.turnedoff);
		
		iconMap.put(getResources().getString(R.string.power_saving), R.drawable.power_saving_icon);
		iconMap.put(getResources().getString(R.string.remove_alarm), R.drawable.remove_alarm_icon);
		iconMap.put(getResources().getString(R.string.tracking_mode), R.drawable.tracking_model_icon);
		
		iconMap.put(getResources().getString(R.string.penetrate), R.drawable.ic_touchuan);
		
		iconMap.put(getResources().getString(R.string.dialing), R.drawable.monitor_number_icon);
		iconMap.put(getResources().getString(R.string.dialing), R.drawable.monitor_number_icon);
	}
	
	/**
	 * Fetches the stored settings of the selected device; the reply lands in the action 0 branch
	 * of onResponse, which fills the fields the dialogs prefill from.
	 */
	final void requestDeviceSetInfo() {
		
		// Action code 0 here is what routes the reply to the settings-parsing branch of
		// onResponse.
		WebServiceRequest webServiceRequest = new WebServiceRequest(Setting.this, 0, (String) getResources().getText(R.string.loading), "GetDeviceSetInfo");
		
		HashMap<String, Object> properties = new HashMap<String, Object>();
		
		// DeviceID is the same selected-device id that onCreate matched when resolving the model.
		properties.put("DeviceID", AppSettings.getInstance(Setting.this).getSelectedDevice());
				
		webServiceRequest.addListener(this);
		
		webServiceRequest.execute(properties);
	}
	
	/**
	 * Opens the screen or dialog for the row at index by comparing its label with each resource
	 * string in turn; the first equal branch wins. Device info and change password are checked
	 * first, then model 160 takes every other row of that model, so on model 160 a row matching
	 * none of its three labels, such as penetrate or long_audio from isXm, opens nothing. The
	 * dialogs built here only collect input and hand it to their listeners.
	 */
	void showSettingDialog(final int index){
		if(itemNames.get(index).equals(getResources().getString(R.string.deviceinfo))){
			//设备信息
			Intent intent = new Intent();
			intent.setClass(Setting.this, DeviceInfo.class);
			startActivity(intent);
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.change_password))){
			//修改密码
			Intent intent = new Intent();
			intent.setClass(Setting.this, Password.class);
			startActivity(intent);
		}
		
		else if(deviceModel == 160){
			// The wake time field is not focusable and shows no cursor, so no keyboard opens and a
			// tap goes to WakeTimeClickListener. The interval field takes digits only, and its
			// hint gives 1 to 360 hours; both fields go to SettingNumberDialogListener in that
			// order.
			if(itemNames.get(index).equals(getResources().getString(R.string.power_saving))){
				LinearLayout layout = new LinearLayout(Setting.this);
				layout.setOrientation(LinearLayout.VERTICAL);		
				layout.setPadding(40, 20, 40, 20);
				
				TextView tvNote = new TextView(Setting.this);
				tvNote.setText(R.string.power_save_PS);				
				layout.addView(tvNote);
				
				WakeTimeClickListener myTimeListener = new WakeTimeClickListener(Setting.this);
				TextView tvTime = new TextView(Setting.this);
				tvTime.setText(R.string.wake_time);				
				layout.addView(tvTime);
				
				EditText startTimeInput = new EditText(Setting.this);
				startTimeInput.setCursorVisible(false);
				startTimeInput.setFocusable(false);
				startTimeInput.setFocusableInTouchMode(false);
				startTimeInput.setOnClickListener(myTimeListener);
				startTimeInput.setHint(R.string.wake_time);
				layout.addView(startTimeInput);
				
				TextView tvUploadInterval = new TextView(Setting.this);
				tvUploadInterval.setText(R.string.wake_up_interval);				
				layout.addView(tvUploadInterval);
				
				EditText intervalInput = new EditText(Setting.this);
				intervalInput.setHint("1~360" + getResources().getString(R.string.hour));
				intervalInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				
				layout.addView(intervalInput);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			    builder.setTitle(itemNames.get(index))	
					.setView(layout)
					.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(Setting.this))
					.setPositiveButton(getString(R.string.confirm), new SettingNumberDialogListener(Setting.this, startTimeInput, intervalInput));
			    
			    builder.create();
			    builder.show(); 
			}else if(itemNames.get(index).equals(getResources().getString(R.string.remove_alarm))){
				// Confirmation only: the note text is the sole content and CancelCommandListener
				// receives the confirm.
				LinearLayout layout = new LinearLayout(Setting.this);
				layout.setOrientation(LinearLayout.VERTICAL);		
				layout.setPadding(40, 20, 40, 20);
				
				TextView tvNote = new TextView(Setting.this);
				tvNote.setText(R.string.remove_alarm_PS);				
				layout.addView(tvNote);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			    builder.setTitle(itemNames.get(index))	
					.setView(layout)
					.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(Setting.this))
					.setPositiveButton(getString(R.string.confirm), new CancelCommandListener(Setting.this));
			    
			    builder.create();
			    builder.show(); 
			}else if(itemNames.get(index).equals(getResources().getString(R.string.tracking_mode))){
				// The note reuses power_save_PS text; the upload interval and keep-time fields are
				// numeric and are passed to IntervalSettingListener in that order.
				LinearLayout layout = new LinearLayout(Setting.this);
				layout.setOrientation(LinearLayout.VERTICAL);		
				layout.setPadding(40, 20, 40, 20);
				
				TextView tvNote = new TextView(Setting.this);
				tvNote.setText(R.string.power_save_PS);				
				layout.addView(tvNote);
				
				TextView tvUploadInterval = new TextView(Setting.this);
				tvUploadInterval.setText(R.string.upload_interval);				
				layout.addView(tvUploadInterval);
				
				EditText uploadInterval = new EditText(Setting.this);
				uploadInterval.setHint(R.string.upload_interval_ps);
				uploadInterval.setInputType(InputType.TYPE_CLASS_NUMBER);
				
				layout.addView(uploadInterval);
				
				TextView tvUploadTime = new TextView(Setting.this);
				tvUploadTime.setText(R.string.keep_time);				
				layout.addView(tvUploadTime);
				
				EditText uploadTime = new EditText(Setting.this);
				uploadTime.setHint(getResources().getString(R.string.keep_time_ps));
				uploadTime.setInputType(InputType.TYPE_CLASS_NUMBER);
				
				layout.addView(uploadTime);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			    builder.setTitle(itemNames.get(index))	
					.setView(layout)
					.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(Setting.this))
					.setPositiveButton(getString(R.string.confirm), new IntervalSettingListener(Setting.this, uploadInterval, uploadTime));
			    
			    builder.create();
			    builder.show(); 
			}
		}		
		else if(itemNames.get(index).equals(getResources().getString(R.string.return_to_wake_up))){
			// Four time fields set out as two rows of two. Each is non-focusable, so taps reach
			// the one shared TimeFieldClickListener, and UploadListener receives the fields in
			// order from the first group to the fourth.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.WHITE);
			
			TimeFieldClickListener myTimeListener = new TimeFieldClickListener(Setting.this);
			
			LinearLayout layout1 = new LinearLayout(Setting.this);
			// Rows are dpToPx(40) tall, 80 px at density 2.0, with a 5 px top margin; setMargins
			// takes raw pixels, so the margin does not scale with density.
			LinearLayout.LayoutParams lpChild1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(40), 1.0f);
			lpChild1.setMargins(0, 5, 0, 0);
			layout.addView(layout1, lpChild1);	
			TextView tv1 = new TextView(Setting.this);
			tv1.setText(R.string.first_group);
			
			TextView tv2 = new TextView(Setting.this);
			tv2.setText(R.string.second_group);
			
			final EditText time1 = new EditText(Setting.this);
			time1.setCursorVisible(false);
			time1.setFocusable(false);
			time1.setFocusableInTouchMode(false);
			time1.setOnClickListener(myTimeListener);	
			
			final EditText time2 = new EditText(Setting.this);
			time2.setCursorVisible(false);
			time2.setFocusable(false);
			time2.setFocusableInTouchMode(false);
			time2.setOnClickListener(myTimeListener);	
			
			// One LayoutParams object serves both labels of a row and another serves both time
			// fields; with weight 1.0 on all four children, leftover row width is shared among
			// them, while each field asks for 80dp.
			LinearLayout.LayoutParams lpChild1Text1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			lpChild1Text1.setMargins(20, 0, 0, 0);
			
			LinearLayout.LayoutParams lpChild1Time = new LinearLayout.LayoutParams(dpToPx(80), dpToPx(40), 1.0f);
			lpChild1Time.setMargins(0, 0, 0, 0);
			
			layout1.addView(tv1, lpChild1Text1);
			layout1.addView(time1, lpChild1Time);
			
			layout1.addView(tv2, lpChild1Text1);
			layout1.addView(time2, lpChild1Time);
			
			LinearLayout layout2 = new LinearLayout(Setting.this);
			LinearLayout.LayoutParams lpChild2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(40), 1.0f);
			lpChild2.setMargins(0, 5, 0, 0);
			layout.addView(layout2, lpChild2);
			
			TextView tv3 = new TextView(Setting.this);
			tv3.setText(R.string.third_group);
			
			TextView tv4 = new TextView(Setting.this);
			tv4.setText(R.string.fourth_group);
			
			final EditText time3 = new EditText(Setting.this);
			time3.setCursorVisible(false);
			time3.setFocusable(false);
			time3.setFocusableInTouchMode(false);
			time3.setOnClickListener(myTimeListener);	
			
			final EditText time4 = new EditText(Setting.this);
			time4.setCursorVisible(false);
			time4.setFocusable(false);
			time4.setFocusableInTouchMode(false);
			time4.setOnClickListener(myTimeListener);	
			
			LinearLayout.LayoutParams lpChild2Text1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			lpChild2Text1.setMargins(20, 0, 0, 0);
			
			LinearLayout.LayoutParams lpChild2Time = new LinearLayout.LayoutParams(dpToPx(80), dpToPx(40), 1.0f);
			lpChild2Time.setMargins(0, 0, 0, 0);
			
			layout2.addView(tv3, lpChild2Text1);
			layout2.addView(time3, lpChild2Time);
			
			layout2.addView(tv4, lpChild2Text1);
			layout2.addView(time4, lpChild2Time);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)
				.setNegativeButton(getString(R.string.cancel), new ForceShowDismissListener(Setting.this))
				.setPositiveButton(getString(R.string.confirm), new UploadListener(Setting.this, time1, time2, time3, time4));
		    
		    builder.create();
		    builder.show(); 
		    
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.upload_interval))){		
			// The interval dialog differs by model: 503, 390, 332 and 183 each have their own
			// form, and any other model gets nothing for this row.
			if(deviceModel == 503){

				// One TimeFieldClickListener serves both the start and end fields, which are
				// non-focusable so a tap reaches it.
				TimeFieldClickListener myTimeListener = new TimeFieldClickListener(Setting.this);
				
				String[] pramArry=null;
				 // GTFRI is split only when longer than four characters, and the fields are filled
				 // only when that yields exactly six parts, taken as start time, end time, then
				 // the four interval fields in on-screen order. For example
				 // 08:00,20:00,30,60,10,30 fills all six, while a five-part value leaves every
				 // field empty.
				 if(intervalList!=null &&intervalList.length()>4){
					 pramArry=intervalList.split(",");
				 }
			

		    	// Shared by all label TextViews: full width, with 5 px left and top margins.
		    	LinearLayout.LayoutParams layoutParamsTV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		    	layoutParamsTV.setMargins(5, 5, 0, 0);
		    	
		    	//最外层布局 lLayout
				LinearLayout lLayout = new LinearLayout(Setting.this);
				lLayout.setOrientation(LinearLayout.VERTICAL);
				
				TextView textViewInput2 = new TextView(Setting.this);
				textViewInput2.setText(R.string.start_time2);
				lLayout.addView(textViewInput2, layoutParamsTV);				

				final EditText startTimeInput = new EditText(Setting.this);	
				startTimeInput.setCursorVisible(false);
				startTimeInput.setFocusable(false);
				startTimeInput.setFocusableInTouchMode(false);
				startTimeInput.setOnClickListener(myTimeListener);
				lLayout.addView(startTimeInput);
				
				
				TextView textViewInput3 = new TextView(Setting.this);
				textViewInput3.setText(R.string.end_time2);
				lLayout.addView(textViewInput3, layoutParamsTV);				

				final EditText endTimeInput = new EditText(Setting.this);	
				endTimeInput.setCursorVisible(false);
				endTimeInput.setFocusable(false);
				endTimeInput.setFocusableInTouchMode(false);
				endTimeInput.setOnClickListener(myTimeListener);
				lLayout.addView(endTimeInput);
				
				
				TextView textViewInput = new TextView(Setting.this);
				textViewInput.setText(R.string.interval_of_flameout_location);
				lLayout.addView(textViewInput, layoutParamsTV);				

				// Four numeric fields, each hinted 1 to 86400 seconds. Together with the two
				// times, they go to SendGtfriListener in the order they appear on screen.
				EditText fRIInput = new EditText(Setting.this);
				fRIInput.setFocusable(true);
				fRIInput.setHint(R.string.time_1_86400_seconds);
				fRIInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				lLayout.addView(fRIInput);
				
				
				TextView textViewInput4 = new TextView(Setting.this);
				textViewInput4.setText(R.string.interval_of_flameout_upload);
				lLayout.addView(textViewInput4, layoutParamsTV);				

				EditText jUPInput = new EditText(Setting.this);
				jUPInput.setFocusable(true);
				jUPInput.setHint(R.string.time_1_86400_seconds);
				jUPInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				lLayout.addView(jUPInput);
				
				TextView textViewInput5= new TextView(Setting.this);
				textViewInput5.setText(R.string.interval_of_ignition_location);
				lLayout.addView(textViewInput5, layoutParamsTV);				

				EditText dRIInput = new EditText(Setting.this);
				dRIInput.setFocusable(true);
				dRIInput.setHint(R.string.time_1_86400_seconds);
				dRIInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				lLayout.addView(dRIInput);					
				
				TextView textViewInput6 = new TextView(Setting.this);
				textViewInput6.setText(R.string.interval_of_ignition_pload);
				lLayout.addView(textViewInput6, layoutParamsTV);				

				EditText jUPInput1 = new EditText(Setting.this);
				jUPInput1.setFocusable(true);
				jUPInput1.setHint(R.string.time_1_86400_seconds);
				jUPInput1.setInputType(InputType.TYPE_CLASS_NUMBER);
				lLayout.addView(jUPInput1);
				
				// Exactly six parts are needed; a shorter or longer list leaves the form blank
				// rather than filling it partly.
				if(pramArry!=null && pramArry.length==6){
					startTimeInput.setText(pramArry[0]);
					endTimeInput.setText(pramArry[1]);
					fRIInput.setText(pramArry[2]);
					jUPInput.setText(pramArry[3]);
					dRIInput.setText(pramArry[4]);
					jUPInput1.setText(pramArry[5]);
				}				
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			    builder.setTitle(itemNames.get(index))	
					.setView(lLayout)
					.setNegativeButton(getString(R.string.cancel), new ForcedDismissListener(this))
					.setPositiveButton(getString(R.string.confirm), new SendGtfriListener(this, startTimeInput, endTimeInput, fRIInput, jUPInput, dRIInput, jUPInput1));
			    
			    builder.create();
			    builder.show(); 
			}else if(deviceModel == 390){
				
				// Three numeric fields, heartbeat, LBS and GPS interval, start empty and are
				// passed in that order to Send808UploadListener.
				LinearLayout.LayoutParams layoutParamsTV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		    	layoutParamsTV.setMargins(5, 5, 0, 0);
		    	
		    	//最外层布局 lLayout
				LinearLayout lLayout = new LinearLayout(Setting.this);
				lLayout.setOrientation(LinearLayout.VERTICAL);
				
				TextView tvHeartInterval = new TextView(Setting.this);
				tvHeartInterval.setText(R.string.upload_interval_heart_beats);
				lLayout.addView(tvHeartInterval, layoutParamsTV);				

				EditText editTextHeartInterval = new EditText(Setting.this);
				editTextHeartInterval.setFocusable(true);
				editTextHeartInterval.setInputType(InputType.TYPE_CLASS_NUMBER);
				lLayout.addView(editTextHeartInterval);
								
				TextView tvLBSInterval = new TextView(Setting.this);
				tvLBSInterval.setText(R.string.upload_interval_LBS390);
				lLayout.addView(tvLBSInterval, layoutParamsTV);				

				EditText editTextLBSInterval = new EditText(Setting.this);
				editTextLBSInterval.setFocusable(true);
				editTextLBSInterval.setInputType(InputType.TYPE_CLASS_NUMBER);
				lLayout.addView(editTextLBSInterval);
				
				TextView tvGpsInterval = new TextView(Setting.this);
				tvGpsInterval.setText(R.string.upload_interval_GPS390);
				lLayout.addView(tvGpsInterval, layoutParamsTV);				

				EditText editTextGPSInterval = new EditText(Setting.this);
				editTextGPSInterval.setFocusable(true);
				editTextGPSInterval.setInputType(InputType.TYPE_CLASS_NUMBER);
				lLayout.addView(editTextGPSInterval);
				
				
			
				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			    builder.setTitle(itemNames.get(index))	
					.setView(lLayout)
					.setNegativeButton(getString(R.string.cancel), new ForcedDismissListener(this))
					.setPositiveButton(getString(R.string.confirm), new Send808UploadListener(this, editTextHeartInterval,editTextLBSInterval,editTextGPSInterval));
			    
			    builder.create();
			    builder.show(); 
			}else if(deviceModel == 332){
				
				// Two numeric fields, LBS then GPS interval, start empty and go to
				// SendLs800Listener in that order.
				LinearLayout.LayoutParams layoutParamsTV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		    	layoutParamsTV.setMargins(5, 5, 0, 0);
		    	
		    	//最外层布局 lLayout
				LinearLayout lLayout = new LinearLayout(Setting.this);
				lLayout.setOrientation(LinearLayout.VERTICAL);

				TextView tvLBSInterval = new TextView(Setting.this);
				tvLBSInterval.setText(R.string.upload_interval_LBS332);
				lLayout.addView(tvLBSInterval, layoutParamsTV);				

				EditText editTextLBSInterval = new EditText(Setting.this);
				editTextLBSInterval.setFocusable(true);
				editTextLBSInterval.setInputType(InputType.TYPE_CLASS_NUMBER);
				lLayout.addView(editTextLBSInterval);
				
				TextView tvGpsInterval = new TextView(Setting.this);
				tvGpsInterval.setText(R.string.upload_interval_GPS332);
				lLayout.addView(tvGpsInterval, layoutParamsTV);				

				EditText editTextGPSInterval = new EditText(Setting.this);
				editTextGPSInterval.setFocusable(true);
				editTextGPSInterval.setInputType(InputType.TYPE_CLASS_NUMBER);
				lLayout.addView(editTextGPSInterval);
				
			
				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			    builder.setTitle(itemNames.get(index))	
					.setView(lLayout)
					.setNegativeButton(getString(R.string.cancel), new ForcedDismissListener(this))
					.setPositiveButton(getString(R.string.confirm), new SendLs800Listener(this, editTextLBSInterval,editTextGPSInterval));      
			    
			    builder.create();
			    builder.show(); 
			}else if(deviceModel == 183){
				// A single numeric field hinted 10 to 3600 seconds, passed to SendUploadListener;
				// it is not prefilled.
				LinearLayout.LayoutParams layoutParamsTV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		    	layoutParamsTV.setMargins(5, 5, 0, 0);

				LinearLayout lLayout = new LinearLayout(Setting.this);
				lLayout.setOrientation(LinearLayout.VERTICAL);

				EditText editTextUploadInterval = new EditText(Setting.this);
				editTextUploadInterval.setFocusable(true);
				editTextUploadInterval.setInputType(InputType.TYPE_CLASS_NUMBER);
				editTextUploadInterval.setHint(R.string.Time10_3600seconds);
				lLayout.addView(editTextUploadInterval);
				
			
				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			    builder.setTitle(itemNames.get(index))	
					.setView(lLayout)
					.setNegativeButton(getString(R.string.cancel), new ForcedDismissListener(this))
					.setPositiveButton(getString(R.string.confirm), new SendUploadListener(this, editTextUploadInterval));      
			    
			    builder.create();
			    builder.show(); 
			}
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.oiloff))  || itemNames.get(index).equals(getResources().getString(R.string.startup))){
			// Oil off and startup share one confirm dialog: startup exists only on model 69, and
			// oiloff only when the first command flag is 1. SendHfyCommandListener takes the
			// confirm and CancelHfyListener the cancel.
			AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
				builder.setTitle(itemNames.get(index))
					.setMessage(R.string.sure_send_command)
					.setNegativeButton(getString(R.string.cancel), new CancelHfyListener(this))
					.setPositiveButton(getString(R.string.confirm), new SendHfyCommandListener(this));
			
			builder.create();
			builder.show(); 
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.oilon)) || itemNames.get(index).equals(getResources().getString(R.string.turnedoff))){
			// Oil on and turnedoff likewise share one confirm dialog, handled by the Dy listener
			// pair.
			AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			builder.setTitle(itemNames.get(index))
				.setMessage(R.string.sure_send_command)
				.setNegativeButton(getString(R.string.cancel), new CancelDyListener(this))
				.setPositiveButton(getString(R.string.confirm), new SendDyCommandListener(this));
		
			builder.create();
			builder.show(); 
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.setfence))){
			// Set fence and, below, remove fence are confirm-only dialogs, each with its own Sf or
			// Cf listener pair.
			AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			builder.setTitle(itemNames.get(index))
				.setMessage(R.string.sure_send_command)
				.setNegativeButton(getString(R.string.cancel), new CancelSfListener(this))
				.setPositiveButton(getString(R.string.confirm), new SendSfCommandListener(this));
			
			builder.create();
			builder.show(); 
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.removefence))){
			AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			builder.setTitle(itemNames.get(index))
				.setMessage(R.string.sure_send_command)
				.setNegativeButton(getString(R.string.cancel), new CancelCfListener(this))
				.setPositiveButton(getString(R.string.confirm), new SendCfCommandListener(this));
		
			builder.create();
			builder.show(); 
		}else if(itemNames.get(index).equals(getResources().getString(R.string.monitor_on))){
			// Monitor on and monitor off (model 162 rows) are confirm-only dialogs with their own
			// Ysj listener pairs.
			AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			builder.setTitle(itemNames.get(index))
				.setMessage(R.string.sure_send_command)
				.setNegativeButton(getString(R.string.cancel), new CancelYsjListenOnListener(this))
				.setPositiveButton(getString(R.string.confirm), new SendYsjListenOnListener(this));
		
			builder.create();
			builder.show(); 
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.monitor_off))){
			AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			builder.setTitle(itemNames.get(index))
				.setMessage(R.string.sure_send_command)
				.setNegativeButton(getString(R.string.cancel), new CancelYsjListenOffListener(this))
				.setPositiveButton(getString(R.string.confirm), new SendYsjListenOffListener(this));
		
			builder.create();
			builder.show(); 
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.query_set))){
			// Query set (a model 350 row) asks for confirmation and passes the confirm to
			// SendTsCommandListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			builder.setTitle(itemNames.get(index))
				.setMessage(R.string.sure_send_command)
				.setNegativeButton(getString(R.string.cancel), new CancelTsListener(this))
				.setPositiveButton(getString(R.string.confirm), new SendTsCommandListener(this));
		
			builder.create();
			builder.show(); 
		}else if(itemNames.get(index).equals(getResources().getString(R.string.auto_answer_switch))){
			// Close/open spinner where index 0 is close and 1 open. Unlike the other switches it
			// is not preselected from a stored value, so it always opens on close;
			// SetGsmAntennaListener reads the choice.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.close),Setting.this.getResources().getString(R.string.open) };
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);
			
			Spinner spinner = new Spinner(Setting.this);
			spinner.setAdapter(adapter);
			
			layout.addView(spinner);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)				
				.setNegativeButton(getString(R.string.cancel), new CancelGsmAntennaListener(this))
				.setPositiveButton(getString(R.string.confirm), new SetGsmAntennaListener(this, spinner));
		    
		    builder.create();
		    builder.show(); 
		}else if(itemNames.get(index).equals(getResources().getString(R.string.sos_sms_alert_switch))){
			// Preselects sosSmsSwitch, the SOSSMS value, as index 0 close or 1 open;
			// SetSosSmsListener reads the spinner on confirm.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.close),Setting.this.getResources().getString(R.string.open) };
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);

			Spinner spinner = new Spinner(Setting.this);
			spinner.setAdapter(adapter);
			spinner.setSelection(sosSmsSwitch);
			
			layout.addView(spinner);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)				
				.setNegativeButton(getString(R.string.cancel), new CancelSosSmsListener(this))
				.setPositiveButton(getString(R.string.confirm), new SetSosSmsListener(this, spinner));
		    
		    builder.create();
		    builder.show(); 
		}else if(itemNames.get(index).equals(getResources().getString(R.string.low_power_sms_alert_switch))){
			// Preselects lowBatterySmsSwitch from LOWBAT; SetLowBatteryListener reads the spinner
			// on confirm.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.close),Setting.this.getResources().getString(R.string.open) };
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);

			Spinner spinner = new Spinner(Setting.this);
			spinner.setAdapter(adapter);
			spinner.setSelection(lowBatterySmsSwitch);
			
			layout.addView(spinner);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)				
				.setNegativeButton(getString(R.string.cancel), new CancelLowBatteryListener(this))
				.setPositiveButton(getString(R.string.confirm), new SetLowBatteryListener(this, spinner));
		    
		    builder.create();
		    builder.show(); 
			
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.shock_alarm_SMS_switch))){
			// Preselects shockAlarmSwitch from SHAVE; SetShaveListener reads the spinner on
			// confirm.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.close),Setting.this.getResources().getString(R.string.open) };
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);

			Spinner spinner = new Spinner(Setting.this);
			spinner.setAdapter(adapter);
			spinner.setSelection(shockAlarmSwitch);
			
			layout.addView(spinner);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)				
				.setNegativeButton(getString(R.string.cancel), new CancelShaveListener(this))
				.setPositiveButton(getString(R.string.confirm), new SetShaveListener(this, spinner));
		    
		    builder.create();
		    builder.show(); 
			
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.work_pattern))){
			// For models 180 and 181, uploadInterval is a spinner index. Any value of 3 or more,
			// including the default 60, is reset to 0 in the field itself before preselection. For
			// example uploadTime 1 preselects the second entry, while 60 becomes 0.
			if(deviceModel == 180 || deviceModel == 181){
				if(uploadInterval >= 3){
					uploadInterval = 0;
				}
				
				LinearLayout layout = new LinearLayout(Setting.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				
				String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.work_pattern_1), Setting.this.getResources().getString(R.string.work_pattern_2), Setting.this.getResources().getString(R.string.work_pattern_3)};
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);
	
				Spinner spinner = new Spinner(Setting.this);
				spinner.setAdapter(adapter);
				spinner.setSelection(uploadInterval);
				
				layout.addView(spinner);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			    builder.setTitle(itemNames.get(index))	
					.setView(layout)
					.setNegativeButton(getString(R.string.cancel), new CancelWorkModeSwitchListener(this))
					.setPositiveButton(getString(R.string.confirm), new SetWorkModeSwitchListener(this, spinner));
			    
			    builder.create();
			    builder.show(); 
			}else if(deviceModel == 182){
				// Model 182 uses workPattern: 0, 1 and 2 each pick the same index, and other
				// values leave the first entry; SetWorkModeListener reads the spinner on confirm.
				LinearLayout layout = new LinearLayout(Setting.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				
				String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.quick_positioning_mode), Setting.this.getResources().getString(R.string.smart_model), Setting.this.getResources().getString(R.string.once_a_day)};

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);

				Spinner spinner = new Spinner(Setting.this);
				spinner.setAdapter(adapter);
				switch(workPattern){
					case 0:spinner.setSelection(0);break;
					case 1:spinner.setSelection(1);break;
					case 2:spinner.setSelection(2);break;
					default:break;
				}
				
				layout.addView(spinner);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			    builder.setTitle(itemNames.get(index))	
					.setView(layout)
					.setNegativeButton(getString(R.string.cancel), new CancelWorkModeListener(this))
					.setPositiveButton(getString(R.string.confirm), new SetWorkModeListener(this, spinner));
			    
			    builder.create();
			    builder.show(); 
			}else if(deviceModel == 162){
				// Model 162 applies sleepPattern the same way, and SetSleepListener reads the
				// choice.
				LinearLayout layout = new LinearLayout(Setting.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				
				String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.work_pattern_4), Setting.this.getResources().getString(R.string.work_pattern_5), Setting.this.getResources().getString(R.string.work_pattern_6)};

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);
	
				Spinner spinner = new Spinner(Setting.this);
				spinner.setAdapter(adapter);
				switch(sleepPattern){
					case 0:spinner.setSelection(0);break;
					case 1:spinner.setSelection(1);break;
					case 2:spinner.setSelection(2);break;
					default:break;
				}
				
				layout.addView(spinner);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			    builder.setTitle(itemNames.get(index))	
					.setView(layout)
					.setNegativeButton(getString(R.string.cancel), new CancelSleepListener(this))
					.setPositiveButton(getString(R.string.confirm), new SetSleepListener(this, spinner));
			    
			    builder.create();
			    builder.show(); 
			}else {				
				// Any other model shows the three upload-interval entries in seconds order 60,
				// 600, 3600.
				LinearLayout layout = new LinearLayout(Setting.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				
				String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.gps_location_60), Setting.this.getResources().getString(R.string.gps_location_600), Setting.this.getResources().getString(R.string.gps_location_3600)};
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);
	
				Spinner spinner = new Spinner(Setting.this);
				spinner.setAdapter(adapter);
				// Maps seconds to index: 60 gives 0, 600 gives 1, 3600 gives 2. Any other value
				// has no case and leaves the first entry selected.
				switch(uploadInterval){
					case 60:spinner.setSelection(0);break;
					case 600:spinner.setSelection(1);break;
					case 3600:spinner.setSelection(2);break;
				}
				
				layout.addView(spinner);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
			    builder.setTitle(itemNames.get(index))	
					.setView(layout)
					.setNegativeButton(getString(R.string.cancel), new CancelUploadListener(this))
					.setPositiveButton(getString(R.string.confirm), new UploadIntervalListener(this, spinner));
			    
			    builder.create();
			    builder.show(); 
			
			}
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.centernumber)) || itemNames.get(index).equals(getResources().getString(R.string.set_master_number))
				 || itemNames.get(index).equals(getResources().getString(R.string.center_number))){
			// Three labels share this single phone input: centernumber, set_master_number and
			// center_number. CenterUrInputListener receives the field on confirm.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			EditText editTextPhone = new EditText(Setting.this);
			editTextPhone.setHint(getResources().getString(R.string.phoneNumber));
			editTextPhone.setFocusable(true);
			editTextPhone.setInputType(InputType.TYPE_CLASS_PHONE);
			// Prefill is centerPhone for models 159, 180, 181 and 183, serverUrl for 182, and
			// nothing for other models such as 350.
			if(deviceModel == 180 || deviceModel == 181 || deviceModel == 183 || deviceModel == 159){
				editTextPhone.setText(centerPhone);
			}else if(deviceModel == 182){
				editTextPhone.setText(serverUrl);
			}
			
			layout.addView(editTextPhone);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new CenterUrInputListener(this, editTextPhone));
		    
		    builder.create();
		    builder.show(); 
		}else if(itemNames.get(index).equals(getResources().getString(R.string.center_number2))){
			// Model 503 edits the three-number GTGLM list; any other model with this row gets one
			// field prefilled with centerPhone and handled by YsjCenterInputListener.
			if(deviceModel == 503){
				String[] pramArry=null;
				 // The list is split only when longer than four characters, and each of the three
				 // fields is filled when that many parts exist. For example a two-number list
				 // fills the first two fields and leaves the third empty, and parts beyond the
				 // third are not shown.
				 if(centerNumberList!=null &&centerNumberList.length()>4){
					 pramArry=centerNumberList.split(",");
				 }
			
				LinearLayout layout = new LinearLayout(Setting.this);
				layout.setOrientation(LinearLayout.VERTICAL);

				EditText editText = new EditText(Setting.this);
				// Adding an int to the hint string appends the digit, so the three fields read as
				// the phone-number hint followed by 1, 2 and 3.
				editText.setHint(getResources().getString(R.string.phoneNumber)+1);
				editText.setFocusable(true);
				editText.setInputType(InputType.TYPE_CLASS_PHONE);				
				if(pramArry!=null && pramArry.length>=1){
					editText.setText(pramArry[0]);
				}
				layout.addView(editText);
				
				
				EditText editText2 = new EditText(Setting.this);

				editText2.setHint(getResources().getString(R.string.phoneNumber)+2);
				editText2.setFocusable(true);
				editText2.setInputType(InputType.TYPE_CLASS_PHONE);				
				if(pramArry!=null && pramArry.length>=2){
					editText2.setText(pramArry[1]);
				}
				layout.addView(editText2);				
				
				EditText editText3 = new EditText(Setting.this);

				editText3.setHint(getResources().getString(R.string.phoneNumber)+3);
				editText3.setFocusable(true);
				editText3.setInputType(InputType.TYPE_CLASS_PHONE);
				if(pramArry!=null && pramArry.length>=3){
					editText3.setText(pramArry[2]);
				}
				layout.addView(editText3);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(itemNames.get(index))	
					.setView(layout)
					.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
					.setPositiveButton(getString(R.string.confirm), new GtglmInputListener(this, editText, editText2,editText3));
			    
			    builder.create();
			    builder.show(); 
			}else{
				LinearLayout layout = new LinearLayout(Setting.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				
				EditText editText = new EditText(Setting.this);
				editText.setHint(getResources().getString(R.string.phoneNumber));
				editText.setFocusable(true);
				editText.setInputType(InputType.TYPE_CLASS_PHONE);
				editText.setText(centerPhone);
				
				layout.addView(editText);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(itemNames.get(index))	
					.setView(layout)
					.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
					.setPositiveButton(getString(R.string.confirm), new YsjCenterInputListener(this, editText));
			    
			    builder.create();
			    builder.show();
			}
		}else
		if(itemNames.get(index).equals(getResources().getString(R.string.regular_boot_mode))){
			// Spinner index 0 is hour mode and 1 is day mode. BootModeSelectListener receives the
			// number field so it can react to mode changes, and PowerRangeConfirmListener gets
			// both the field and the spinner.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.regular_boot_mode_hour), Setting.this.getResources().getString(R.string.regular_boot_mode_day)};

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);

			Spinner spinner = new Spinner(Setting.this);
			spinner.setAdapter(adapter);
			
			layout.addView(spinner);
			
			EditText editText = new EditText(Setting.this);
			editText.setFocusable(true);
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setText(centerPhone);
			layout.addView(editText);
			
			// Values above 100 encode day mode: 105 selects day and shows 5 with the day hint.
			// Values of 100 or less keep hour mode and show the number as it is.
			if(powerBootValue > 100){
				spinner.setSelection(1);
				editText.setHint(getResources().getString(R.string.regular_boot_mode_day_des));
				editText.setText(String.valueOf(powerBootValue - 100));
			}else{
				editText.setText(String.valueOf(powerBootValue));
				editText.setHint(getResources().getString(R.string.regular_boot_mode_hour_des));
			}
			spinner.setOnItemSelectedListener(new BootModeSelectListener(this, editText));
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)
				.setNegativeButton(getString(R.string.cancel), new ForceDismissListener(this))
				.setPositiveButton(getString(R.string.confirm), new PowerRangeConfirmListener(this, editText, spinner));
		    
		    builder.create();
		    builder.show(); 
		}else
		
		if(itemNames.get(index).equals(getResources().getString(R.string.whitelist))){
			// The whitelist is split only when longer than four characters. The five fields are
			// filled in order as far as parts exist, so three numbers fill the first three, and
			// parts beyond the fifth are not shown.
			String[] pramArry=null;
			 if(whitelist!=null && whitelist.length()>4){
				 pramArry=whitelist.split(",");
			 }
			
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			EditText editText = new EditText(Setting.this);
			editText.setHint(getResources().getString(R.string.phoneNumber)+1);
			editText.setFocusable(true);
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			

			if(pramArry!=null && pramArry.length>=1){
				editText.setText(pramArry[0]);
			}
			
			layout.addView(editText);
			
			EditText editText2 = new EditText(Setting.this);
			editText2.setHint(getResources().getString(R.string.phoneNumber)+2);
			editText2.setFocusable(true);
			editText2.setInputType(InputType.TYPE_CLASS_PHONE);
			
			
		
			if(pramArry!=null && pramArry.length>=2){
				editText2.setText(pramArry[1]);
			}
			
			layout.addView(editText2);
			EditText editText3 = new EditText(Setting.this);
			editText3.setHint(getResources().getString(R.string.phoneNumber)+3);
			editText3.setFocusable(true);
			editText3.setInputType(InputType.TYPE_CLASS_PHONE);
			
			
			if(pramArry!=null && pramArry.length>=3){
				editText3.setText(pramArry[2]);
			}
			layout.addView(editText3);
			EditText editText4 = new EditText(Setting.this);
			editText4.setHint(getResources().getString(R.string.phoneNumber)+4);
			editText4.setFocusable(true);
			editText4.setInputType(InputType.TYPE_CLASS_PHONE);
			
			
			if(pramArry!=null && pramArry.length>=4){
				editText4.setText(pramArry[3]);
			}
			layout.addView(editText4);
			
			EditText editText5 = new EditText(Setting.this);
			editText5.setHint(getResources().getString(R.string.phoneNumber)+5);
			editText5.setFocusable(true);
			editText5.setInputType(InputType.TYPE_CLASS_PHONE);
			
			
			if(pramArry!=null && pramArry.length>=5){
				editText5.setText(pramArry[4]);
			}
			layout.addView(editText5);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new WhitelistConfirmListener(this, editText, editText2, editText3, editText4, editText5));
		    
		    builder.create();
		    builder.show(); 
		}			
		else if(itemNames.get(index).equals(getResources().getString(R.string.sos_number))){
			// The three fields are prefilled from sosNumber1 to sosNumber3 as last read from the
			// settings reply and passed in the same order to SosConfirmListener.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			EditText editText = new EditText(Setting.this);
			editText.setHint(getResources().getString(R.string.phoneNumber)+1);
			editText.setFocusable(true);
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			
			editText.setText(sosNumber1);
			
			layout.addView(editText);
			
			EditText editText2 = new EditText(Setting.this);
			editText2.setHint(getResources().getString(R.string.phoneNumber)+2);
			editText2.setFocusable(true);
			editText2.setInputType(InputType.TYPE_CLASS_PHONE);
			
			editText2.setText(sosNumber2);
			
			layout.addView(editText2);
			EditText editText3 = new EditText(Setting.this);
			editText3.setHint(getResources().getString(R.string.phoneNumber)+3);
			editText3.setFocusable(true);
			editText3.setInputType(InputType.TYPE_CLASS_PHONE);
			
			editText3.setText(sosNumber3);
			
			layout.addView(editText3);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new SosConfirmListener(this, editText, editText2, editText3));
		    
		    builder.create();
		    builder.show(); 
		}			
		else if(itemNames.get(index).equals(getResources().getString(R.string.voice_monitoring))){
			// The monitor number comes from AppSettings, not from the settings reply;
			// ContactConfirmListener receives the field.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			EditText editText = new EditText(Setting.this);
			editText.setHint(getResources().getString(R.string.monitor_number));
			editText.setFocusable(true);
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			editText.setText(AppSettings.getInstance(this).getMonitorPhone());
			
			layout.addView(editText);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new ContactConfirmListener(this, editText));
		    
		    builder.create();
		    builder.show(); 
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.dialing))){
			// Same prefill as voice monitoring, but the confirm goes to CallConfirmListener.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			EditText editText = new EditText(Setting.this);
			editText.setHint(getResources().getString(R.string.monitor_number));
			editText.setFocusable(true);
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			editText.setText(AppSettings.getInstance(this).getMonitorPhone());
			
			layout.addView(editText);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new CallConfirmListener(this, editText));
		    
		    builder.create();
		    builder.show(); 
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.removeAlert))){
			// Preselects removeAlertSwitch from remove; RemoveSelectListener reads the choice.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.close),Setting.this.getResources().getString(R.string.open) };
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);
			
			Spinner spinner = new Spinner(Setting.this);
			spinner.setAdapter(adapter);
			spinner.setSelection(removeAlertSwitch);
			
			layout.addView(spinner);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)				
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new RemoveSelectListener(this, spinner));
		    
		    builder.create();
		    builder.show(); 
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.alarmVibration))){
			// Model 182 preselects vibrationAlarm from ZD, applied only when below 2, and uses
			// ZdSelectListener; other models preselect vibrationSwitch from senalm and use
			// AlarmSoundListener.
			if(deviceModel == 182){
				LinearLayout layout = new LinearLayout(Setting.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				
				String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.close),Setting.this.getResources().getString(R.string.open) };
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);
				
				Spinner spinner = new Spinner(Setting.this);
				spinner.setAdapter(adapter);
				if(vibrationAlarm < 2){
					spinner.setSelection(vibrationAlarm);
				}
				
				layout.addView(spinner);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(itemNames.get(index))	
					.setView(layout)				
					.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
					.setPositiveButton(getString(R.string.confirm), new ZdSelectListener(this, spinner));
			    
			    builder.create();
			    builder.show(); 
			}else{
				LinearLayout layout = new LinearLayout(Setting.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				
				String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.close),Setting.this.getResources().getString(R.string.open) };
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);
				
				Spinner spinner = new Spinner(Setting.this);
				spinner.setAdapter(adapter);
				spinner.setSelection(vibrationSwitch);				
				layout.addView(spinner);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(itemNames.get(index))	
					.setView(layout)				
					.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
					.setPositiveButton(getString(R.string.confirm), new AlarmSoundListener(this, spinner));
			    
			    builder.create();
			    builder.show(); 
			}
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.alarmDisplacement))){
			// Preselects displacementAlarm from movealm; MoveAlarmListener reads the choice.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.close),Setting.this.getResources().getString(R.string.open) };
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);
			
			Spinner spinner = new Spinner(Setting.this);
			spinner.setAdapter(adapter);
			spinner.setSelection(displacementAlarm);
			
			layout.addView(spinner);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)				
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new MoveAlarmListener(this, spinner));
		    
		    builder.create();
		    builder.show(); 
		 
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.shutdown))){
			// Confirm-only: the layout is empty and PowerOffListener receives the confirm.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new PowerOffListener(this));
		    
		    builder.create();
		    builder.show(); 
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.devicerestart))){
			// Only models 180 and 181 get a dialog for this row, with CqListener on confirm.
			if(deviceModel == 180 || deviceModel == 181){
				LinearLayout layout = new LinearLayout(Setting.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(itemNames.get(index))	
					.setView(layout)
					.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
					.setPositiveButton(getString(R.string.confirm), new CqListener(Setting.this));
			    
			    builder.create();
			    builder.show(); 
			}
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.devicesleep))){
			// Only models 180 and 181 get a dialog for this row, with OffListener on confirm.
			if(deviceModel == 180 || deviceModel == 181){
				LinearLayout layout = new LinearLayout(Setting.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(itemNames.get(index))	
					.setView(layout)
					.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
					.setPositiveButton(getString(R.string.confirm), new OffListener(this));
			    
			    builder.create();
			    builder.show(); 
			}
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.languageAndTimeZone))){
			// Builds its dialog in a separate method, because its inputs have to live in fields.
			showLanguageTimeZoneDialog();	
		}
		else if(itemNames.get(index).equals(getResources().getString(R.string.work_model_custom))){
			// Numeric input prefilled with the WKMD1 text; WorkModeListener receives it.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			EditText editText = new EditText(Setting.this);
			editText.setHint(getResources().getString(R.string.upload_interval_custom));
			editText.setFocusable(true);
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setText(workModelCustom);
			
			layout.addView(editText);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new WorkModeListener(this, editText));
		    
		    builder.create();
		    builder.show(); 
		}else if(itemNames.get(index).equals(getResources().getString(R.string.alarm_type))){
			// Four alarm-type entries, indices 0 to 3; alarmType is preselected only when below 4.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.only_servers),Setting.this.getResources().getString(R.string.sms_servers), Setting.this.getResources().getString(R.string.phone_servers), Setting.this.getResources().getString(R.string.phone_sms) };
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);
			
			Spinner spinner = new Spinner(Setting.this);
			spinner.setAdapter(adapter);
			if(alarmType < 4){
				spinner.setSelection(alarmType);
			}
			
			layout.addView(spinner);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)				
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new McSelectListener(this, spinner));
		    
		    builder.create();
		    builder.show(); 
		}else if(itemNames.get(index).equals(getResources().getString(R.string.fall_off_alarm))){
			// Preselects fallOffAlarm from LA only when below 2; LaSelectListener reads the
			// choice.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			String[] fixedString = new String[] { Setting.this.getResources().getString(R.string.close),Setting.this.getResources().getString(R.string.open) };
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);
			
			Spinner spinner = new Spinner(Setting.this);
			spinner.setAdapter(adapter);
			if(fallOffAlarm < 2){
				spinner.setSelection(fallOffAlarm);
			}
			
			layout.addView(spinner);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)				
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new LaSelectListener(this, spinner));
		    
		    builder.create();
		    builder.show(); 
		}else if(itemNames.get(index).equals(getResources().getString(R.string.device_reboot))){
			// The dialog shows only the title and buttons, and ResetListener receives the confirm.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new ResetListener(this));
		    
		    builder.create();
		    builder.show(); 
		}else if(itemNames.get(index).equals(getResources().getString(R.string.offline_activation))){
			// Prefilled with the phone number stored in AppSettings; SmsCommandClickListener
			// receives the field.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			EditText editText = new EditText(Setting.this);
			editText.setHint(getResources().getString(R.string.phoneNumber));
			editText.setFocusable(true);
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setText(AppSettings.getInstance(this).getPhoneNumber());
			
			layout.addView(editText);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new SmsCommandClickListener(this, editText));
		    
		    builder.create();
		    builder.show(); 
		}else if(itemNames.get(index).equals(getResources().getString(R.string.long_audio))){
			// Opens the Audio activity instead of a dialog.
			Intent intent = new Intent();
			intent.setClass(Setting.this, Audio.class);
			startActivity(intent);
		}else if(itemNames.get(index).equals(getResources().getString(R.string.penetrate))){
			// Free-text input; SettingInputConfirmListener receives the field and the row index.
			LinearLayout layout = new LinearLayout(Setting.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			EditText editText = new EditText(Setting.this);
			editText.setHint(getResources().getString(R.string.penetrate));
			editText.setFocusable(true);
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			
			layout.addView(editText);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
				.setView(layout)
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(Setting.this))
				.setPositiveButton(getString(R.string.confirm), new SettingInputConfirmListener(this, editText, index));
		    
		    builder.create();
		    builder.show(); 
		}else if(itemNames.get(index).equals(getResources().getString(R.string.instant_positioning))){
			// Confirm-only dialog whose confirm goes to CrCommandListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(itemNames.get(index))	
		    	.setMessage(R.string.sure_send_command)
				.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
				.setPositiveButton(getString(R.string.confirm), new CrCommandListener(this));
		    
		    builder.create();
		    builder.show();
		}
		
	}	
	
	/**
	 * Builds a fresh language and time-zone dialog on each call, replacing the fields from any
	 * earlier call. Spinner index 0 is the language_en entry and 1 the language_cn entry, and
	 * nothing is preselected from the settings reply.
	 */
	final void showLanguageTimeZoneDialog(){
		this.languageLayout = new LinearLayout(Setting.this);
		this.languageLayout.setOrientation(LinearLayout.VERTICAL);
		
		String[] fixedString=new String[] { Setting.this.getResources().getString(R.string.language_en),Setting.this.getResources().getString(R.string.language_cn)};
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item, fixedString);

		this.languageSpinner = new Spinner(Setting.this);
		this.languageSpinner.setAdapter(adapter);
		
		this.languageLayout.addView(this.languageSpinner);
		
		this.timeZoneInput = new EditText(Setting.this);
		this.timeZoneInput.setHint(getResources().getString(R.string.timeZone));
		this.timeZoneInput.setFocusable(true);
		// The time-zone field uses the decimal-number input flag, so a half-hour zone such as 5.5
		// can be typed.
		this.timeZoneInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);

		this.languageLayout.addView(this.timeZoneInput);
	
		this.languageDialogBuilder = new AlertDialog.Builder(this);
		this.languageDialogBuilder.setTitle(getResources().getString(R.string.languageAndTimeZone))	
			.setView(this.languageLayout)
			.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(Setting.this))
			.setPositiveButton(getString(R.string.confirm), new LzCommandListener(this));
		
		this.languageDialogBuilder.create();
		this.languageDialogBuilder.show(); 
	}
	
	/**
	 * Sends a command for the selected device. requestType becomes the action code that onResponse
	 * sees: 1 enters the polling flow and 10 only shows a toast.
	 */
	void sendCommand(String commandType, String commandParam, int requestType){//发送命令
		// Stored before the request starts because the reply handler reads it to choose which
		// backup field to copy back.
		this.commandType = commandType;
        WebServiceRequest webServiceRequest = new WebServiceRequest(Setting.this, requestType, true, "SendCommandByAPP");
		
		HashMap<String, Object> properties = new HashMap<String, Object>();
		
		// SN is sent empty and Model as 0; the parameter key is spelled Paramter.
		properties.put("SN", "");
		properties.put("DeviceID", AppSettings.getInstance(this).getSelectedDevice());	
		properties.put("CommandType", commandType);
		properties.put("Model", 0);
		properties.put("Paramter", commandParam);
		
		webServiceRequest.addListener(Setting.this);
		
		webServiceRequest.execute(properties);
	}
	

	/**
	 * Handles every reply this activity requests, split by action code: 0 settings load, 1 and 10
	 * command sends, 2 command-result polls.
	 */
	@Override
	public void onResponse(String url, int action, String response) {
	
		// The settings fields are updated only when state is 0; any other state leaves them as
		// they were.
		if(action == 0){
			try {
				JSONObject jsonResponse = new JSONObject(response);	
				
				if(jsonResponse.getInt("state") == 0){
					
					// bmd replaces the whitelist only when non-empty, so an empty value keeps the
					// previous list; a missing key is skipped by the inner catch.
					try{
						if(jsonResponse.getString("bmd").length() > 0){
							this.whitelist = jsonResponse.getString("bmd");
						}
					}catch(JSONException ex){
						;
					}
					
					try{
						// Unlike bmd, centerPhone is taken even when empty.
						this.centerPhone = jsonResponse.getString("centerPhone");
					}catch(JSONException ex){
						;
					}
									
					try{
						// uploadTime, movealm, remove and senalm follow one pattern: each is
						// parsed as an int only when non-empty, and a missing key is skipped
						// without touching the other keys.
						if(jsonResponse.getString("uploadTime").length() > 0){
							this.uploadInterval = Integer.parseInt(jsonResponse.getString("uploadTime"));
						}
					}catch(JSONException ex){
						;
					}
					
					try{
						if(jsonResponse.getString("movealm").length() > 0){
							this.displacementAlarm = Integer.parseInt(jsonResponse.getString("movealm"));
						}
					}catch(JSONException ex){
						;
					}				
					
					try{
						if(jsonResponse.getString("remove").length() > 0){
							this.removeAlertSwitch = Integer.parseInt(jsonResponse.getString("remove"));
						}
					}catch(JSONException ex){
						;
					}				
					
					
					try{
						if(jsonResponse.getString("senalm").length() > 0){
							this.vibrationSwitch = Integer.parseInt(jsonResponse.getString("senalm"));
						}
					}catch(JSONException ex){
						;
					}
					
					// A missing sos key stops this block at that key, so earlier SOS numbers in it
					// are still updated.
					try{
						this.sosNumber1 = jsonResponse.getString("sos1");
						this.sosNumber2 = jsonResponse.getString("sos2");
						this.sosNumber3 = jsonResponse.getString("sos3");
					}catch(JSONException ex){
						;
					}
					
					try{
						// has() is checked first, so a missing WKMD leaves workPattern at its
						// previous value.
						if(jsonResponse.has("WKMD")){
							this.workPattern = jsonResponse.getInt("WKMD");
						}
					}catch(JSONException ex){
						;
					}
					
					// WKMD1, UR and JT are guarded by has() and are not in an inner try, so a
					// failure here reaches the outer catch and skips every key after it.
					if(jsonResponse.has("WKMD1")){
						this.workModelCustom = jsonResponse.getString("WKMD1");
					}
					
					if(jsonResponse.has("UR")){
						this.serverUrl = jsonResponse.getString("UR");
					}
					
					if(jsonResponse.has("JT")){
						this.timeSetting = jsonResponse.getString("JT");
					}
					
					// ZD, LA and MC must be present and non-empty. getInt then parses the value,
					// and a non-numeric one throws JSONException to the outer catch, which skips
					// the remaining keys.
					if(jsonResponse.has("ZD") && !TextUtils.isEmpty(jsonResponse.getString("ZD"))){
						this.vibrationAlarm = jsonResponse.getInt("ZD");
					}
					
					if(jsonResponse.has("LA") && !TextUtils.isEmpty(jsonResponse.getString("LA"))){
						this.fallOffAlarm = jsonResponse.getInt("LA");
					}
					
					if(jsonResponse.has("MC") && !TextUtils.isEmpty(jsonResponse.getString("MC"))){
						this.alarmType = jsonResponse.getInt("MC");
					}
					
					try{
						// YSJSLEEP, YSJPOWER, SOSSMS, LOWBAT and SHAVE each catch Exception, so a
						// bad value only skips its own key.
						if(jsonResponse.has("YSJSLEEP")){
							this.sleepPattern = jsonResponse.getInt("YSJSLEEP");
						}
					}catch(Exception ex){
					}
					
					try{
						if(jsonResponse.has("YSJPOWER")){
							this.powerBootValue = jsonResponse.getInt("YSJPOWER");
						}
					}catch(Exception ex){
						;
					}
					
					try{
						if(jsonResponse.has("SOSSMS")){
							this.sosSmsSwitch = jsonResponse.getInt("SOSSMS");
						}
					}catch(Exception ex){
						;
					}
					
					try{
						if(jsonResponse.has("LOWBAT")){
							this.lowBatterySmsSwitch = jsonResponse.getInt("LOWBAT");
						}
					}catch(Exception ex){
						;
					}
					
					try{
						if(jsonResponse.has("SHAVE")){
							this.shockAlarmSwitch = jsonResponse.getInt("SHAVE");
						}
					}catch(Exception ex){
						;
					}
					
					
					// GTGLM and GTFRI are kept as raw strings; the dialogs split them on commas
					// when they open.
					if(jsonResponse.has("GTGLM")){
						this.centerNumberList = jsonResponse.getString("GTGLM");
					}
					
					if(jsonResponse.has("GTFRI")){
						this.intervalList = jsonResponse.getString("GTFRI");
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if(action == 1){
			// Send reply codes -1 to -5 each map to a toast and end there. Any other reply is
			// taken as the command ID, for example 1234.
			if(response.equals("-1")){
				Toast.makeText(Setting.this, R.string.device_notexist, 3000).show();	
			}else if(response.equals("-2")){
				Toast.makeText(Setting.this, R.string.device_offline, 3000).show();	
			}else if(response.equals("-3")){
				Toast.makeText(Setting.this, R.string.command_send_failed, 3000).show();	
			}else if(response.equals("-4")){
				Toast.makeText(Setting.this, R.string.command_invalid, 3000).show();	
			}else if(response.equals("-5")){
				Toast.makeText(Setting.this, R.string.commandsave, 3000).show();	
			}else{
				// Copies the backup of the field that matches the sent command type back into it;
				// other command types leave the fields alone.
				if(commandType.equals("CENTER")){	
					this.centerPhone = this.centerPhoneBackup;
				}else if(commandType.equals("UPLOAD")){	
					this.uploadInterval = this.uploadIntervalBackup;
				}else if(commandType.equals("WHITELIST1")){	
					this.whitelist = this.whitelistBackup;
				}
				// SettingHandler receives message 0 before the polling starts.
				new SettingHandler(this).sendEmptyMessage(0);
						
				// The previous timer is cancelled and purged before a new 30 second one (1000*30
				// ms) is scheduled with SendTimeoutTask.
				if(this.timeoutTimer != null){
					this.timeoutTimer.cancel();
					this.timeoutTimer.purge();
				}
				this.timeoutTimer = new Timer();
				this.timeoutTimer.schedule(new SendTimeoutTask(this), 1000*30);
				
				// retryCount 1 marks the first poll, which sendHandler sends at once; commandId
				// has to be set before that message is handled, because the poll reads it.
				this.retryCount = 1;
				this.commandId = Integer.parseInt(response);
				this.sendHandler.sendEmptyMessage(0);
						
			}
		}else if(action == 10){
			// Action 10 reports the same failure codes but, on an accepted reply, only shows
			// commandsending; there is no polling or timer.
			if(response.equals("-1")){
				Toast.makeText(Setting.this, R.string.device_notexist, 3000).show();	
			}else if(response.equals("-2")){
				Toast.makeText(Setting.this, R.string.device_offline, 3000).show();	
			}else if(response.equals("-3")){
				Toast.makeText(Setting.this, R.string.command_send_failed, 3000).show();	
			}else if(response.equals("-4")){
				Toast.makeText(Setting.this, R.string.command_invalid, 3000).show();	
			}else if(response.equals("-5")){
				Toast.makeText(Setting.this, R.string.commandsave, 3000).show();	
			}else{
				Toast.makeText(Setting.this, R.string.commandsending, 3000).show();
			}
		}
		else if(action == 2){//获取命令应答结果
			// Command-result poll reply. State 0 with isResponse 0 means no answer yet, state 0
			// with any other isResponse means an answer has arrived, 2002 means no result, and any
			// other state is an error.
			try {
				JSONObject jsonResponse = new JSONObject(response);
				int state = jsonResponse.getInt("state");
				if(state == 0){
					if(jsonResponse.getInt("isResponse") == 0){
						// Trace: the send sets retryCount to 1 and polls at once; an unanswered
						// reply raises it to 2 and polls 5 seconds later, the next raises it to 3
						// and polls again, and after the third unanswered reply timeoutHandler
						// gets message 0.
						if(this.retryCount < 3){
							this.retryCount++;
							this.sendHandler.sendEmptyMessageDelayed(0, 5000); // ask again in five seconds, without holding the UI thread
						}else{
							this.timeoutHandler.sendEmptyMessage(0);
						}
					}else{
						// CommandResponseHandler receives message 1 to deal with the answer; this
						// path neither cancels the timer nor posts finishHandler here.
						new CommandResponseHandler(this).sendEmptyMessage(1);
					}
				}else if(state == 2002){
					// State 2002 stops the timer, ends the wait and shows no_result.
					if(this.timeoutTimer != null){
						this.timeoutTimer.cancel();
						this.timeoutTimer.purge();
					}
					this.finishHandler.sendEmptyMessage(0);
					Toast.makeText(this, R.string.no_result, 3000).show();
				}else{
					// Any other state stops the timer, ends the wait and shows getdataerror.
					if(this.timeoutTimer != null){
						this.timeoutTimer.cancel();
						this.timeoutTimer.purge();
					}
					this.finishHandler.sendEmptyMessage(0);
					Toast.makeText(this, R.string.getdataerror, 3000).show();
				}
			} catch (JSONException e) {
				// A malformed poll reply is only logged; the timer keeps running and no further
				// poll is posted.
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Adapter with one row per label, where getItem and getItemId both return the position itself;
	 * it reads itemNames and iconMap from the activity directly.
	 */
	private class SettingAdapter extends BaseAdapter{
		
		private Context context;
		
		public SettingAdapter(Context context) {
			super();
			this.context = context;
		}


		@Override
		public int getCount() {
			return itemNames.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater listContainer = LayoutInflater.from(this.context);
			// Inflated against the parent with attachToRoot false, so the parent's layout params
			// apply while the ListView adds the row itself.
			RelativeLayout mainLayout = (RelativeLayout)listContainer.inflate(R.layout.setting_item, parent, false);
		
			ImageView appIcon1 = mainLayout.findViewById(R.id.iv1);		
			// Labels with no icon entry, such as instant_positioning or shock_alarm_SMS_switch,
			// get center_number_icon.
			if(iconMap.containsKey(itemNames.get(position))){
				appIcon1.setImageResource(iconMap.get(itemNames.get(position)));
			}
			else{
				appIcon1.setImageResource(R.drawable.center_number_icon);
			}
			
			TextView textViewName = mainLayout.findViewById(R.id.textView_name);
			textViewName.setText(itemNames.get(position));
			
			return mainLayout;
		}
		
	}
	
	private class ListItemClickListener implements OnItemClickListener{
		private Context context;
		
		public ListItemClickListener(Context context) {
			super();
			this.context = context;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes itemNames directly because the adapter maps each row to one
			// label.
			showSettingDialog(position);			
		}
	}
	
	/**
	 * Created during field initialisation on the thread that builds the activity, so its messages
	 * run on that thread. Message 0 builds a loading dialog and sends GetCommandResponse_New with
	 * action 2 and the current commandId; delayed messages give the five second spacing between
	 * polls, and other message codes are ignored.
	 */
	private Handler sendHandler = new Handler() {		
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {								
			switch (msg.what) {
			case 0:
				
				Setting.createProgressDialog(Setting.this, (String) Setting.this.getResources().getText(R.string.loading));
				
				// Action 2 sends the reply to the polling branch of onResponse.
				WebServiceRequest webServiceRequest = new WebServiceRequest(Setting.this, 2, false, "GetCommandResponse_New");
				
				HashMap<String, Object> properties = new HashMap<String, Object>();				
				properties.put("CommandID", commandId);	
				webServiceRequest.addListener(Setting.this);
				
				webServiceRequest.execute(properties);
				
				break;
			default:
				break;
			}
		}		
	};
	
	/**
	 * Message 0 builds a loading dialog with the loading text; other codes do nothing.
	 */
	private Handler successHandler = new Handler() {		
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {								
			switch (msg.what) {
			case 0:
				createProgressDialog(Setting.this, (String) Setting.this.getResources().getText(R.string.loading));
				break;
			}
		}		
	};
	
	/**
	 * Both message codes end the wait the same way, stopping the timer and posting finishHandler,
	 * and differ only in the toast: 0 (sent after the third unanswered poll) shows no_response, 1
	 * shows sending_failed.
	 */
	private Handler timeoutHandler = new Handler() {		
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {								
			switch (msg.what) {
			case 0:
				if(timeoutTimer != null){
					timeoutTimer.cancel();
					timeoutTimer.purge();
				}
				finishHandler.sendEmptyMessage(0);
				Toast.makeText(Setting.this, R.string.no_response, 3000).show();
				break;
			case 1:
				if(timeoutTimer != null){
					timeoutTimer.cancel();
					timeoutTimer.purge();
				}			
				finishHandler.sendEmptyMessage(0);
				Toast.makeText(Setting.this, R.string.sending_failed, 3000).show();
				break;
			}
		}		
	};
	
	/**
	 * Message 0 dismisses progressDialog if one is stored; other codes do nothing.
	 */
	Handler finishHandler = new Handler() {		
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {								
			switch (msg.what) {
			case 0:
				if(progressDialog != null){
					progressDialog.dismiss();
				}				
				break;
			}
		}		
	};
	
	/**
	 * Static, so it needs only a Context. It inflates the progress layout, starts the loading
	 * animation on its image, sets the message, and returns a dialog that the back key cannot
	 * close, without showing it, so the caller decides when to show it.
	 */
	public static Dialog createProgressDialog(Context context, String msg) {  
        // 首先得到整个View  
        View mainView = LayoutInflater.from(context).inflate (R.layout.progressdialog, null);  
        // 获取整个布局 
        LinearLayout layout = mainView.findViewById(R.id.dialog_view);  
        // 页面中的LoadingView  
        ImageView imgLoadingView = mainView.findViewById(R.id.img);  
        TextView tipTextView = mainView.findViewById(R.id.tipTextView);// 提示文字  
        // 加载动画  
        Animation progressAnimation = AnimationUtils.loadAnimation (context, R.anim.progressdialog);  
        // 使用ImageView显示动画  
        imgLoadingView.startAnimation(progressAnimation);  
        tipTextView.setText(msg);// 设置加载信息
        // 创建自定义样式的Dialog  
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog  
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消  
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(  
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局  
        return loadingDialog;  
  
    }
	
	/**
	 * Converts density-independent pixels to pixels and rounds to the nearest whole pixel by
	 * adding 0.5 before truncating. For example 40dp at density 2.0 gives 80.5, so 80, and 80dp at
	 * density 1.5 gives 120.5, so 120.
	 */
	public int dpToPx(float dp)
	{
	    return (int) (dp * this.getResources().getDisplayMetrics().density + 0.5f);
	}
}
