/*
 * Cuts a string longer than len to its first len characters plus "...", and returns null, empty or
 * short strings unchanged.
 */
package com.fw.gps.util;

import android.text.TextUtils;

public class StringUtil {
	public static String truncate(int len, String str) {
		if (!TextUtils.isEmpty(str) && str.length() > len) {
			return new StringBuilder(str.substring(0, len)).append("...").toString();
		} else {
			return str;
		}
	}
}
