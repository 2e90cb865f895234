/*
 * Keeps the app's persisted settings in one private SharedPreferences file named config, reached
 * through a lazily created shared instance. These cover login, server, selected device, alert
 * switches, phone numbers and assorted flags. Each getter reads one key with a fixed default, and
 * each setter writes one key and commits it, so the value is on disk before the setter returns.
 * debuggable is an in-memory flag set by Application.onCreate. historyResponse, appTag and wxAppId
 * are static strings that are not kept in the preferences.
 */
package com.fw.gps.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AppSettings {

	// singleton
	private static AppSettings instance;
	/**
	 * Guards the null check and creation in getInstance, so two threads cannot both build an
	 * instance.
	 */
	private static Lock lock = new ReentrantLock();

	/**
	 * Only the context passed on the first call is used. Later calls return the existing instance
	 * whatever context they pass.
	 */
	public static AppSettings getInstance(Context context) {
		lock.lock();

		if (AppSettings.instance == null) {
			AppSettings.instance = new AppSettings(context);
		}
		lock.unlock();
		return AppSettings.instance;
	}

	/**
	 * Backs every accessor below. Any instance reads and writes the same config file.
	 */
	private SharedPreferences prefs;
	public boolean debuggable;
	public static String historyResponse;
	public static String appTag = "ACSH";
	public static String wxAppId = "YOUR_WECHAT_APP_ID";

	/**
	 * Application.getInstance() must already be non-null here. The given context is used only when
	 * that instance exists but has not yet stored its context.
	 */
	public AppSettings(Context context) {
		Context cnt =
		 Application.getInstance().getContext()==null?context: Application.getInstance().getContext();
		prefs = cnt.getSharedPreferences(
				"config", Context.MODE_PRIVATE);
	}

	public int getUserId() {
		// A missing key returns the default given in its getter: mostly 0, empty string or false,
		// with "0000" for deviceListArray. Callers cannot tell that default apart from a stored
		// value equal to it.
		return prefs.getInt("userId", 0);
	}

	public void setUserId(int userId) {
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		// Every setter in this class follows this pattern.
		prefs.edit().putInt("userId", userId).commit();
	}

	public void setServerPath(String path) {
		prefs.edit().putString("serverPath", path).commit();
	}

	public String getServerPath() {
		return prefs.getString("serverPath", "");
	}
	public void setServer(String server) {
		prefs.edit().putString("server", server).commit();
	}

	public String getUserName() {
		return prefs.getString("userName", "");
	}

	public void setUserName(String userName) {
		prefs.edit().putString("userName", userName).commit();
	}

	public String getUserPass() {
		return prefs.getString("userPass", "");
	}

	public void setUserPass(String userPass) {
		prefs.edit().putString("userPass", userPass).commit();
	}

	public String getTimeZone() {
		return prefs.getString("timeZone", "");
	}

	public void setTimeZone(String timeZone) {
		prefs.edit().putString("timeZone", timeZone).commit();
	}

	public int getSelectedDevice() {
		return prefs.getInt("selectedDevice", 0);
	}

	public void setSelectedDevice(int deviceId) {
		prefs.edit().putInt("selectedDevice", deviceId).commit();
	}
	public String getSelectedDeviceName() {
		return prefs.getString("selectedDeviceName", "");
	}
	public void setSelectedDeviceName(String name) {
		prefs.edit().putString("selectedDeviceName", name).commit();
	}
	public String getCommand() {
		return prefs.getString("command", "");
	}
	public void setCommand(String str) {
		prefs.edit().putString("command", str).commit();
	}

	public boolean isLoginRemember() {
		return prefs.getBoolean("loginRemember", false);
	}

	public void setLoginRemember(boolean loginRemember) {
		prefs.edit().putBoolean("loginRemember", loginRemember).commit();
	}

	public int getLoginType() {
		return prefs.getInt("loginType", 0);
	}

	public void setLoginType(int loginType) {
		prefs.edit().putInt("loginType", loginType).commit();
	}

	/**
	 * Application.getDeviceArray parses this text as a JSON object holding an "arr" array.
	 */
	public String getDeviceListArray() {
		return prefs.getString("deviceListArray", "0000");
	}

	public void setDeviceListArray(String deviceListArray) {
		prefs.edit().putString("deviceListArray", deviceListArray).commit();

	}

	// 报警提醒
	public boolean isAlarmAlert() {
		return prefs.getBoolean("AlarmAlert", false);
	}

	public void setAlarmAlert(boolean AlarmAlert) {
		prefs.edit().putBoolean("AlarmAlert", AlarmAlert).commit();
	}

	// 警报声音
	public boolean isAlertSound() {
		return prefs.getBoolean("AlertSound", false);
	}

	public void setAlertSound(boolean AlertSound) {
		prefs.edit().putBoolean("AlertSound", AlertSound).commit();
	}

	// 警报震动
	public boolean isAlertVibration() {
		return prefs.getBoolean("AlertVibration", false);
	}

	public void setAlertVibration(boolean AlertVibration) {
		prefs.edit().putBoolean("AlertVibration", AlertVibration).commit();
	}

	// 监控端SIM卡号
	public String getMonitorPhone() {
		return prefs.getString("MonitorPhone", "");
	}

	public void setMonitorPhone(String MonitorPhone) {
		prefs.edit().putString("MonitorPhone", MonitorPhone).commit();

	}

	public int getSelectedDeviceModel() {
		return prefs.getInt("SelectedDeviceModel", 0);
	}



	public String getPhoneNumber() {
		return prefs.getString("PhoneNumber", "");
	}

	public void setPhoneNumber(String phoneNumber) {
		prefs.edit().putString("PhoneNumber", phoneNumber).commit();
	}
	public int getNewFlag() {
		// The stored key string, not the method name, identifies the value on disk. Changing a key
		// string makes values saved under the old one unreachable.
		return prefs.getInt("new201710", 0);
	}

	public void setNewFlag(int nflag) {
		prefs.edit().putInt("new201710", nflag).commit();
	}
	public String getKey() {
		return prefs.getString("key2018", "");
	}

	public void setKey(String key) {
		prefs.edit().putString("key2018", key).commit();
	}
	public int getNewFlagAlt() {
		return prefs.getInt("new201803", 0);
	}
	public void setNewFlagAlt(int nflag) {
		prefs.edit().putInt("new201803", nflag).commit();
	}

	public int getOuserId() {
		return prefs.getInt("OuserId", 0);
	}

	public void setOuserId(int ouserId) {
		prefs.edit().putInt("OuserId", ouserId).commit();
	}
	public void setPay(boolean pay) {
		prefs.edit().putBoolean("isPay", pay).commit();

	}

	public String getRiskUrl() {
		return prefs.getString("RiskUrl", "");
	}

	public void setRiskUrl(String risk) {
		prefs.edit().putString("RiskUrl", risk).commit();

	}

	public boolean isHasRisk() {
		return prefs.getBoolean("HasRisk", false);
	}

	public void setHasRisk(boolean hasRisk) {
		prefs.edit().putBoolean("HasRisk", hasRisk).commit();

	}

	public void setXm(boolean xm) {
		prefs.edit().putBoolean("isXm", xm).commit();

	}
	public boolean isXm() {
		return prefs.getBoolean("isXm", false);
	}

}
