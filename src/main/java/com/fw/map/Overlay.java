/*
 * Base for items drawn on the map, giving each a random UUID id that MapView uses as its overlays
 * key, plus a slot for the inner map's own object.
 */
package com.fw.map;

public abstract class Overlay {
	private String id;
	private int type;
	/**
	 * Cleared by MapView on a map type change so a new inner map starts without it.
	 */
	private Object nativeObject;
	private Object extra;

    public static int TYPE_MARKER = 1;
    public static int TYPE_CIRCLE = 2;
    public static int TYPE_TEXT = 3;
    public static int TYPE_POLYLINE = 11;

	Overlay() {
		id = java.util.UUID.randomUUID().toString();
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	protected Object getNativeObject() {
		return nativeObject;
	}

	protected void setNativeObject(Object nativeObject) {
		this.nativeObject = nativeObject;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
