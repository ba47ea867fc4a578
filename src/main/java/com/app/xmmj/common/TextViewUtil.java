/*
 * Hides a TextView when its text is empty or the literal word "null" in any case, and shows it
 * otherwise.
 */
package com.app.xmmj.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class TextViewUtil {

	private TextViewUtil() {
		super();
	}

	public static void setViewstate(TextView view, String str) {
		if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("null")) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}
}
