/*
 * Plain device-position record. getStatus builds the multi-line status text for a device from its
 * location type, state, note, speed, course and parking time, with every label read from app
 * string resources.
 */
package com.fw.gps.model;

import android.content.res.Resources;

import com.fw.gps.util.Application;
import com.fw.gps.util.DirectionUtil;
import com.fw.primetracking.R;

public class DeviceInfo {
	public int type;
	public int deviceId;
	public String name;
	public String stopMinutes;
	public double latitude;
	public double longitude;
	public String course;
	public boolean stopped;
	public int locationType;
	public double speed;
	public int state;
	public String positionTime;
	public String statusNote;

	/**
	 * 状态文字：定位类型、运动状态（state：0 未启用，1 运动，2 静止，3 离线，4 欠费）及服务器附带的说明、速度、方向、停留时间
	 */
	public String getStatus() {
		Resources res = Application.getInstance().getResources();
		int[] names = { R.string.notenabled, R.string.movement, R.string.stationary, R.string.offline, R.string.arrears };
		// Indexed by locationType, and index 3 is empty. An index outside 0–5 drops the type
		// prefix, just as an out-of-range state drops the state label.
		String[] types = { "LBS", res.getString(R.string.GPS), "WIFI", "", "北斗", "GLONASS" };
		String text = (locationType >= 0 && locationType < types.length ? types[locationType] + " " : "")
				+ (state >= 0 && state < names.length ? res.getString(names[state]) : "");
		if (statusNote != null && statusNote.length() > 0) {
			text += "\n" + statusNote;
		}
		// course must hold an integer string or parseInt throws. The parsed degrees become a
		// compass label through DirectionUtil.getCourseName.
		text += "\n" + res.getString(R.string.speed) + ":" + speed + "Km/h  " + res.getString(R.string.course) + ":"
				+ res.getString(DirectionUtil.getCourseName(Integer.parseInt(course)));
		if (stopped && stopMinutes != null && stopMinutes.length() > 0) {
			int minutes = Integer.parseInt(stopMinutes);
			// Day and hour parts appear only once reached. For 1500 minutes this gives 1 day, 1500
			// % 1440 / 60 = 1 hour and 1500 % 60 = 0 minutes, while 45 gives just 45 minutes.
			// stopMinutes must parse as an integer.
			text += "\n" + res.getString(R.string.parkingTime) + ":" + (minutes >= 1440 ? minutes / 1440 + res.getString(R.string.day) : "")
					+ (minutes >= 60 ? minutes % 1440 / 60 + res.getString(R.string.hour) : "") + minutes % 60 + res.getString(R.string.minute);
		}
		return text;
	}

}
