/*
 * Maps YES and NO to 1 and 0 and tests whether an int or a numeric string means yes.
 */
package com.app.xmmj.bean;

import android.text.TextUtils;

public enum YesOrNoType {
	
	YES(1),
	NO(0);
	
	private int value;
	
	private YesOrNoType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	/**
	 * Null or empty gives false. "1" gives true, "0" or "2" gives false, and a non-numeric string
	 * makes Integer.valueOf throw NumberFormatException.
	 */
	public static final boolean isYes(String value) {
		if (TextUtils.isEmpty(value)) {
			return false;
		}
		int type = Integer.valueOf(value);
		return isYes(type);
	}
	public static final boolean isYes(int value) {
		return YES.getValue() == value;
	}
}
