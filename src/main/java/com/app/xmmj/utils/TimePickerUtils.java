/*
 * Opens a 24-hour time picker preset to the current time as soon as it is constructed, and passes
 * the picked time, zero-padded as HH:mm, to the listener along with the constructor's view; with
 * no listener set, the pick is dropped.
 */
package com.app.xmmj.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerUtils {

	private OnTimeListener mOnTimeListener;

	public TimePickerUtils(final View v, Context context) {
		Calendar calendar = Calendar.getInstance();
		TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// 9 h 5 min gives "09" and ":05", hence "09:05".
				String hour = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
				String min = minute < 10 ? ":0" + minute : ":" + minute;
				if (null != mOnTimeListener)
					mOnTimeListener.onTime(v, hour + min);
			}
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
		dialog.show();
	}

	public void setOnTimeListener(OnTimeListener l) {
		mOnTimeListener = l;
	}

	public interface OnTimeListener {
		void onTime(View view, String time);
	}
}
