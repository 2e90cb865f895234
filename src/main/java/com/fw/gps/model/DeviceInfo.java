package com.fw.gps.model;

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

}
