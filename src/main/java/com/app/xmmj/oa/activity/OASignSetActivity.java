/*
 * Attendance settings for the current user: shows the configured sign times read-only, and edits
 * the two reminder times and the shake and ring switches. Every setting view stays hidden until
 * the user's own details arrive and fill them. Confirming checks both reminder times and packs the
 * switches into mFlag. It then sends the times plus one "0"/"1" string per switch to the settings
 * request. On success it cancels and deletes every stored alarm, then creates, stores and
 * schedules two new local alarms only if at least one switch is on. The picker dialog is shared by
 * both reminder rows and told apart by tag.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.db.IDao;
import com.app.xmmj.group.alarm.AlarmManagerUtil;
import com.app.xmmj.group.alarm.OAAlarmBean;
import com.app.xmmj.oa.bean.OASignInSelfDetailsBean;
import com.app.xmmj.oa.biz.OASignInSelfDetailsBiz;
import com.app.xmmj.oa.biz.OASignSetBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Random;

/**
 * FileName: OASignSetActivity <br>
 * 考勤设置 <br>
 *
 */
public class OASignSetActivity extends BaseFragmentActivity implements View.OnClickListener,
		OASignInSelfDetailsBiz.OnCallbackListener, OASignSetBiz.OnCallbackListener, OnDateSetListener
{

	private TextView mTvCheckIn, mTvCheckOut, mTvCheckInRemind, mTvCheckOutRemind;
	private RelativeLayout mBtnCheckInRemind, mBtnCheckOutRemind;
	private SwitchButton mSbShake, mSbRing;

	private OATimePickerDialog mDialog;

	private OASignSetBiz mSignSetBiz;

	/**
	 * Switch bitmask: 1 is shake and 2 is ring, so values run from 0 to 3, and it starts at -1. It
	 * is set in onClick before the save request, and onSuccess reads it to decide whether to
	 * create alarms and what flag they carry.
	 */
	private int mFlag = -1;
	private IDao mDao;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag)
	{
		setContentView(R.layout.oa_activity_sign_set);
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.sign_set)
				.setRightText(R.string.sure).setRightOnClickListener(this).build();
	}

	@Override
	protected void findView()
	{
		mTvCheckIn = (TextView) findViewById(R.id.sign_tv_check_in);
		mTvCheckOut = (TextView) findViewById(R.id.sign_tv_check_out);
		mTvCheckInRemind = (TextView) findViewById(R.id.sign_tv_check_in_remind);
		mTvCheckOutRemind = (TextView) findViewById(R.id.sign_tv_check_out_remind);
		mBtnCheckInRemind = (RelativeLayout) findViewById(R.id.sign_btn_check_in_remind);
		mBtnCheckOutRemind = (RelativeLayout) findViewById(R.id.sign_btn_check_out_remind);
		mSbShake = (SwitchButton) findViewById(R.id.sign_sb_shake);
		mSbRing = (SwitchButton) findViewById(R.id.sign_sb_ring);

		mBtnCheckInRemind.setOnClickListener(this);
		mBtnCheckOutRemind.setOnClickListener(this);
		// Hidden at start so nothing shows until the details callback fills the fields and calls
		// hideOrShowView(true).
		hideOrShowView(false);
	}

	private void hideOrShowView(boolean show)
	{
		mTvCheckIn.setVisibility(show ? View.VISIBLE : View.GONE);
		mTvCheckIn.setVisibility(show ? View.VISIBLE : View.GONE);
		mTvCheckOut.setVisibility(show ? View.VISIBLE : View.GONE);
		mTvCheckInRemind.setVisibility(show ? View.VISIBLE : View.GONE);
		mTvCheckOutRemind.setVisibility(show ? View.VISIBLE : View.GONE);
		mBtnCheckInRemind.setVisibility(show ? View.VISIBLE : View.GONE);
		mBtnCheckOutRemind.setVisibility(show ? View.VISIBLE : View.GONE);
		mSbShake.setVisibility(show ? View.VISIBLE : View.GONE);
		mSbRing.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void initialize()
	{
		mDao = App.getInstance().getDao();
		new OASignInSelfDetailsBiz(this).request();
		mSignSetBiz = new OASignSetBiz(this);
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

		case R.id.right_tv:

			String checkIn = mTvCheckInRemind.getText().toString().trim();
			// Both the empty text and the text equal to R.string.please_choose count as "not set".
			if (TextUtils.isEmpty(checkIn) || getResources().getString(R.string.please_choose).equals(checkIn))
			{
				ToastUtil.show(this, "请设置签到提醒时间");
				return;
			}
			String checkOut = mTvCheckOutRemind.getText().toString().trim();
			if (TextUtils.isEmpty(checkOut) || getResources().getString(R.string.please_choose).equals(checkOut))
			{
				ToastUtil.show(this, "请设置签退提醒时间");
				return;
			}

			boolean shake = mSbShake.isChecked();
			boolean ring = mSbRing.isChecked();
			// Shake on with ring off gives 1, ring only gives 2, and both give 3.
			mFlag = (shake ? 1 : 0) + (ring ? 2 : 0);
			// Each flag value maps to the shake string first and the ring string second, so flag 2
			// sends "0" then "1". The mFlag <= 0 branch covers 0, since the sum can't be negative.
			if (mFlag <= 0)
			{
				mSignSetBiz.request(checkIn, checkOut, "0", "0");
			}
			else if (mFlag == 1)
			{
				mSignSetBiz.request(checkIn, checkOut, "1", "0");
			}
			else if (mFlag == 2)
			{
				mSignSetBiz.request(checkIn, checkOut, "0", "1");
			}
			else if (mFlag == 3)
			{
				mSignSetBiz.request(checkIn, checkOut, "1", "1");
			}
			break;

		case R.id.sign_btn_check_in_remind:
			mDialog.show(getSupportFragmentManager(), "in");
			break;

		case R.id.sign_btn_check_out_remind:
			mDialog.show(getSupportFragmentManager(), "out");
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess()
	{
		// 取消之前所有的闹铃
		ArrayList<OAAlarmBean> alarms = mDao.getAlarm();
		// Cancelling and deleting happen only when stored alarms exist. An empty table goes
		// straight to creating alarms.
		if (alarms != null && alarms.size() > 0)
		{
			for (OAAlarmBean oaAlarmBean : alarms)
			{
				// Null entries and non-positive ids are skipped when cancelling.
				if (oaAlarmBean != null && oaAlarmBean.id > 0)
				{
					AlarmManagerUtil.cancelAlarm(this, oaAlarmBean.id);
				}
			}
			// 数据库删除
			mDao.deleteAlarm();
		}
		// 重新设置闹铃
		if (mFlag > 0)
		{
			// A "HH:mm" reminder splits into hour at index 0 and minute at index 1.
			String[] time1 = mTvCheckInRemind.getText().toString().trim().trim().split(":");
			String[] time2 = mTvCheckOutRemind.getText().toString().trim().trim().split(":");

			// 创建闹铃(签到提醒)
			OAAlarmBean alarm1 = new OAAlarmBean();
			// id（时、分、标志位、100以内随机数）
			alarm1.id = Integer.valueOf(time1[0] + time1[1] + mFlag + new Random().nextInt(100));
			alarm1.hour = Integer.valueOf(time1[0]);
			alarm1.minute = Integer.valueOf(time1[1]);
			// The flag stored with the alarm is the same bitmask sent to the server.
			alarm1.flag = mFlag;
			// 创建闹铃(签退提醒)
			OAAlarmBean alarm2 = new OAAlarmBean();
			alarm2.id = Integer.valueOf(time2[0] + time2[1] + mFlag + new Random().nextInt(100));
			alarm2.hour = Integer.valueOf(time2[0]);
			alarm2.minute = Integer.valueOf(time2[1]);
			alarm2.flag = mFlag;
			// 本地存储保存闹铃
			mDao.setAlarm(alarm1);
			mDao.setAlarm(alarm2);
			// 设置闹铃
			AlarmManagerUtil.setAlarm(this, alarm1);
			AlarmManagerUtil.setAlarm(this, alarm2);
		}
		// The screen shows success and closes whether or not alarms were created.
		ToastUtil.show(this, "设置成功");
		finish();
	}

	@Override
	public void onFailure(String str, int errorCode)
	{
		ToastUtil.show(this, str);
	}

	@Override
	public void onSuccess(OASignInSelfDetailsBean bean)
	{
		// Missing sign times show a "not set" label, and missing reminder times show the choose
		// placeholder, which the confirm check treats as unset.
		mTvCheckIn.setText(TextUtils.isEmpty(bean.sign_start) ? "未设置" : bean.sign_start);
		mTvCheckOut.setText(TextUtils.isEmpty(bean.sign_end) ? "未设置" : bean.sign_end);
		mTvCheckInRemind.setText(TextUtils.isEmpty(bean.notice_start) ? "请选择" : bean.notice_start);
		mTvCheckOutRemind.setText(TextUtils.isEmpty(bean.notice_end) ? "请选择" : bean.notice_end);

		// An empty shake or ring value leaves the switch as it is. Otherwise only "1" turns it on.
		if (!TextUtils.isEmpty(bean.shake))
		{
			mSbShake.setChecked("1".equals(bean.shake));
		}

		if (!TextUtils.isEmpty(bean.ring))
		{
			mSbRing.setChecked("1".equals(bean.ring));
		}

		// The hidden views are revealed only after every field has been filled.
		hideOrShowView(true);
	}

	@Override
	public void onDateSet(OATimePickerDialog timePickerView, long millseconds)
	{
		// The tag passed to show() ("in" or "out") chooses which reminder field gets the picked
		// time. Any other tag is ignored.
		String tag = timePickerView.getTag();
		if ("in".equals(tag))
		{
			String time = OATimeUtils.getTime(millseconds, "HH:mm");
			mTvCheckInRemind.setText(time);
		}
		else if ("out".equals(tag))
		{
			String time = OATimeUtils.getTime(millseconds, "HH:mm");
			mTvCheckOutRemind.setText(time);
		}
	}

}
