package com.fw.gps.model;

/**
 * One alarm row. read defaults to false and chooses the row colour in Message.
 */
public class ExceptionMessage {
	public int id;
	public String createDate;
	public String deviceDate;
	public String name;
	public String warn;
	public boolean read;
}
