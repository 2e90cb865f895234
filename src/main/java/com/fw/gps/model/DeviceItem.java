/*
 * Plain record of one device's id, serial, state, model, type and name.
 */
package com.fw.gps.model;

public class DeviceItem {
	public int deviceId;
	public String serial;
	public int state;
	public int model;
	public int deviceType;
	public String deviceName;
}
