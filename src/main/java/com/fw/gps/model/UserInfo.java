package com.fw.gps.model;

/**
 * Plain account record with no behaviour of its own.
 */
public class UserInfo {
	public int userId;
	public String token;
	public String username;
	public String password;
	public String email;
	public String phone;
}
