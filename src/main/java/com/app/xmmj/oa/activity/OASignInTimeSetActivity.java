/*
 * Loads the current attendance sign-in and sign-out times, lets the user change them with an
 * hour-and-minute picker, and saves them. One details request fills both fields when the screen
 * starts. A single picker dialog serves both fields, and the tag given to show() tells onDateSet
 * which field to fill. Saving reads the two fields, checks they are filled and in order, and sends
 * them through the settings request; a successful save closes the screen.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OASignInSetDetailsBean;
import com.app.xmmj.oa.biz.OASignInSetDetailsBiz;
import com.app.xmmj.oa.biz.OASignInTimeSetBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TitleBuilder;

/**
 * FileName: OASignInTimeSetActivity <br>
 * 考勤时间设置 <br>
 *
 */
public class OASignInTimeSetActivity extends BaseFragmentActivity implements View.OnClickListener,
		OnDateSetListener, OASignInSetDetailsBiz.OnCallbackListener, OASignInTimeSetBiz.OnCallbackListener
{

	private RelativeLayout mBtnStart, mBtnEnd;
	private TextView mTvStart, mTvEnd;
	private Button mBtnInquire;

	/**
	 * One picker instance is shared by both rows. The fragment tag passed to show() ("start" or
	 * "end") is the only thing onDateSet uses to tell them apart.
	 */
	private OATimePickerDialog mDialog;

	/**
	 * Read from the two TextViews only when save is pressed, so whatever the fields show at that
	 * moment is what gets submitted.
	 */
	private String mStartTime, mEndTime;

	private OASignInSetDetailsBiz mDetailsBiz;
	private OASignInTimeSetBiz mSettingBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag)
	{
		setContentView(R.layout.oa_activity_sign_in_time_set);
		new TitleBuilder(this).setLeftText(R.string.back).setTitleText(R.string.check_in_time_set).setLeftOnClickListener(this)
				.build();
	}

	@Override
	protected void findView()
	{
		mBtnStart = (RelativeLayout) findViewById(R.id.sign_in_btn_start);
		mBtnEnd = (RelativeLayout) findViewById(R.id.sign_in_btn_end);
		mTvStart = (TextView) findViewById(R.id.sign_in_tv_start);
		mTvEnd = (TextView) findViewById(R.id.sign_in_tv_end);
		mBtnInquire = (Button) findViewById(R.id.sign_in_btn_save);
		mBtnStart.setOnClickListener(this);
		mBtnEnd.setOnClickListener(this);
		mBtnInquire.setOnClickListener(this);
	}

	@Override
	protected void initialize()
	{
		mDetailsBiz = new OASignInSetDetailsBiz(this);
		// The request starts immediately, and its bean callback overwrites both fields with the
		// stored times.
		mDetailsBiz.request();
		mSettingBiz = new OASignInTimeSetBiz(this);
		mDialog = new OATimePickerDialog.Builder().setCallBack(this).setType(Type.HOURS_MINS).build();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.left_tv:
			finish();
			break;

		case R.id.sign_in_btn_end:
			mDialog.show(getSupportFragmentManager(), "end");
			break;

		case R.id.sign_in_btn_save:
			mStartTime = mTvStart.getText().toString().trim();
			if (TextUtils.isEmpty(mStartTime))
			{
				ToastUtil.show(this, "请设置签到时间");
				return;
			}
			mEndTime = mTvEnd.getText().toString().trim();
			if (TextUtils.isEmpty(mEndTime))
			{
				ToastUtil.show(this, "请设置签退时间");
				return;
			}
			// Both times are parsed with the same "HH:mm" pattern, so only their order matters.
			// Equal times pass because only a strictly later start is rejected: 09:00 and 18:00 is
			// accepted, while 18:30 and 09:00 shows the toast.
			if (OATimeUtils.getTimestamp(mStartTime, "HH:mm") > OATimeUtils.getTimestamp(mEndTime, "HH:mm"))
			{
				ToastUtil.show(this, "签到时间不能大于签退时间");
				return;
			}
			mSettingBiz.request(mStartTime, mEndTime);
			break;

		case R.id.sign_in_btn_start:
			mDialog.show(getSupportFragmentManager(), "start");
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess()
	{
		ToastUtil.show(this, "设置成功");
		finish();
	}

	/**
	 * Prefixing "" makes a null message display as the text "null" instead of passing null to the
	 * toast.
	 */
	@Override
	public void onFailure(String str, int errorCode)
	{
		ToastUtil.show(this, "" + str);
	}

	@Override
	public void onDateSet(OATimePickerDialog timePickerView, long millseconds)
	{
		String tag = timePickerView.getTag();
		// The picker reports full milliseconds, and only the hour and minute are kept for display.
		String time = OATimeUtils.getTime(millseconds, "HH:mm");

		if ("start".equals(tag))
		{
			mTvStart.setText(time);
		}
		else if ("end".equals(tag))
		{
			mTvEnd.setText(time);
		}
	}

	@Override
	public void onSuccess(OASignInSetDetailsBean bean)
	{
		// A null or empty stored value shows as blank, so the save check will ask the user to pick
		// that time.
		mTvStart.setText(TextUtils.isEmpty(bean.sign_start) ? "" : bean.sign_start);
		mTvEnd.setText(TextUtils.isEmpty(bean.sign_end) ? "" : bean.sign_end);
	}

}
