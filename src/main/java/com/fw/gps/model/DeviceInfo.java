package com.fw.gps.model;

import com.fw.gps.util.Application;
import com.fw.primetracking.R;

public class DeviceInfo {
	public int type;
	public int deviceId;
	public String name;
	public String time;
	public double latitude;
	public double longitude;
	public String address;
	public boolean online;
	public int status;
	public double speed;
	public int direction;
	public String alias;
	public String phone;

	/**
	 * 运动状态文字（direction：0 未启用，1 运动，2 静止，3 离线，4 欠费）及服务器附带的状态说明
	 */
	public String getStatus() {
		int[] names = { R.string.notenabled, R.string.movement, R.string.stationary, R.string.offline, R.string.arrears };
		String text = direction >= 0 && direction < names.length ? Application.getInstance().getString(names[direction]) : "";
		if (phone != null && phone.length() > 0) {
			text += "\n" + phone;
		}
		return text;
	}

}
