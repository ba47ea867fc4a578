/*
 * Time picker dialog anchored to the bottom of the window, with hour (0–23) and minute (0–59)
 * pickers preset to the current local time. Confirming dismisses the dialog and reports both
 * values to the listener.
 */
package com.app.xmmj.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.app.library.widget.NumberPicker;
import com.app.xmmj.R;

import java.util.Date;

public class TimePickerDlg extends Dialog {

	private NumberPicker mHourNp, mMinNp;

	private OnTimeSelectListener mSelectListener;

	public interface OnTimeSelectListener {
		public void onSelected(int hour, int min);
	}

	public TimePickerDlg(Context context) {
		super(context, R.style.time_picker);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_time_picker_dlg);
		mHourNp = (NumberPicker) findViewById(R.id.hour_np);
		mHourNp.setMinValue(0);
		mHourNp.setMaxValue(23);
		// Date.getHours uses the default time zone, so the hour picker starts at the device's
		// local hour.
		mHourNp.setValue(new Date().getHours());

		mMinNp = (NumberPicker) findViewById(R.id.min_np);
		mMinNp.setMinValue(0);
		mMinNp.setMaxValue(59);
		mMinNp.setValue(new Date().getMinutes());

		findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		findViewById(R.id.yes_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so it may be set any time before the user
				// confirms.
				dismiss();
				if (mSelectListener != null) {
					mSelectListener.onSelected(mHourNp.getValue(), mMinNp.getValue());
				}
			}
		});
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		mSelectListener = listener;
	}
	
	@Override
	public void show() {
		// Window attributes are applied before super.show, so the dialog appears already sized to
		// its content and pinned to the bottom.
		setParams();
		super.show();
	}
	
	private void setParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(params);
	}
}
