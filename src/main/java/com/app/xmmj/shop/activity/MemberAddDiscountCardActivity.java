/*
 * Form that adds a discount card to the store given by "extra:shop_id". initDate shows today and
 * tomorrow as the default start and end dates, and the date pickers replace that text with the
 * chosen yyyy-MM-dd. A text watcher keeps the discount to two decimals and at most 9.99. Confirm
 * validates the fields and sends them through AddCardBiz; on success the activity returns
 * RESULT_OK and finishes. initialize must run before any click, because the pickers open at
 * calendars that initDate creates.
 */
package com.app.xmmj.shop.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.shop.biz.AddCardBiz;
import com.app.xmmj.utils.EditTextUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemberAddDiscountCardActivity extends BaseActivity implements View.OnClickListener {
	private TextView mCardNameEt;
	private EditText mDiscountEt;
	private LinearLayout mStartDateLl;
	private TextView mStartDateTv;
	private LinearLayout mEndDateLl;
	private TextView mEndDateTv;
	private TextView mConfirmTv;
	private AddCardBiz mAddCardBiz;
	private Calendar mStartCalendar;
	private Calendar mEndCalendar;
	/**
	 * Shared by the date listeners and initDate; each keeps only the part before the space, so the
	 * fields hold yyyy-MM-dd.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String mStoreId;
	private boolean isQuestComplete = true;
	/**
	 * Maximum number of digits the watcher keeps after the decimal point.
	 */
	private static int sDiscountLimit = 2;
	/**
	 * Upper bound the watcher compares against the value rounded to two decimals.
	 */
	private static float sDiscountNum = (float) 9.99;
	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.member_add_discount_card_activity);
	}

	@Override
	protected void findView() {
		mCardNameEt = (TextView) findViewById(R.id.card_name_et);
		mDiscountEt = (EditText) findViewById(R.id.discount_et);
		mStartDateLl = (LinearLayout) findViewById(R.id.start_date_ll);
		mStartDateTv = (TextView) findViewById(R.id.start_date_tv);
		mEndDateLl = (LinearLayout) findViewById(R.id.end_date_ll);
		mEndDateTv = (TextView) findViewById(R.id.end_date_tv);
		mConfirmTv = (TextView) findViewById(R.id.confirm_tv);
		EditTextUtil.editWatcher(mDiscountEt);
		mStartDateLl.setOnClickListener(this);
		mEndDateLl.setOnClickListener(this);
		mConfirmTv.setOnClickListener(this);
	}

	DatePickerDialog.OnDateSetListener mStartDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar calendar = Calendar.getInstance();
			// The time of day is zeroed, but only the date part is shown. The picker's calendar
			// field is not updated, so it reopens at its initDate value.
			calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
			String date = format.format(calendar.getTime());
			mStartDateTv.setText(date.split(" ")[0]);
		}
	};
	DatePickerDialog.OnDateSetListener mEndDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
			String date = format.format(calendar.getTime());
			mEndDateTv.setText(date.split(" ")[0]);
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_date_ll:
			new DatePickerDialog(MemberAddDiscountCardActivity.this, mStartDateListener,
					mStartCalendar.get(Calendar.YEAR), mStartCalendar.get(Calendar.MONTH),
					mStartCalendar.get(Calendar.DATE)).show();
			break;
		case R.id.end_date_ll:
			new DatePickerDialog(MemberAddDiscountCardActivity.this, mEndDateListener, mEndCalendar.get(Calendar.YEAR),
					mEndCalendar.get(Calendar.MONTH), mEndCalendar.get(Calendar.DATE)).show();
			break;
		case R.id.confirm_tv:
			String mStartTime = mStartDateTv.getText().toString();
			String mEndTime = mEndDateTv.getText().toString();
			String mCardName = mCardNameEt.getText().toString();
			String mCardValue = mDiscountEt.getText().toString();
			if (TextUtils.isEmpty(mCardName)) {
				ToastUtil.show(this, "请输入卡名");
			} else if (TextUtils.isEmpty(mCardValue)) {
				ToastUtil.show(this, "请输入折扣值");
			}
			else if (new BigDecimal(mCardValue).compareTo(new BigDecimal("10")) != -1) {
				ToastUtil.show(this, "折扣值需小于10");
			} else if (compareDate(mStartTime, mEndTime) == -1) {
				ToastUtil.show(this, "开始时间不能晚于结束时间");
			}else if(new BigDecimal("0.99").compareTo(new BigDecimal(mCardValue)) != -1){
				ToastUtil.show(this, "折扣数值需大于1");
			} else {
				mAddCardBiz.request(mCardName, mStartTime, mEndTime, mCardValue, mStoreId);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initialize() {
		mStoreId = getIntent().getStringExtra("extra:shop_id");
		initDate();
		initBiz();
	}

	private void initDate() {
		mStartCalendar = Calendar.getInstance(Locale.CHINA);
		// Sets the calendar from its own current fields, so mStartCalendar stays at the present
		// moment.
		mStartCalendar.set(mStartCalendar.get(Calendar.YEAR), mStartCalendar.get(Calendar.MONTH),
				mStartCalendar.get(Calendar.DATE), mStartCalendar.get(Calendar.HOUR_OF_DAY),
				mStartCalendar.get(Calendar.MINUTE), mStartCalendar.get(Calendar.SECOND));
		String mStartDate = format.format(mStartCalendar.getTime());
		mStartDateTv.setText(mStartDate.split(" ")[0]);

		mEndCalendar = Calendar.getInstance(Locale.CHINA);
		// DATE + 1 relies on Calendar's lenient rollover. On day 31 of a month, 32 becomes day 1
		// of the next month.
		mEndCalendar.set(mEndCalendar.get(Calendar.YEAR), mEndCalendar.get(Calendar.MONTH),
				mEndCalendar.get(Calendar.DATE) + 1, mEndCalendar.get(Calendar.HOUR_OF_DAY),
				mEndCalendar.get(Calendar.MINUTE), mEndCalendar.get(Calendar.SECOND));
		String mEndDate = format.format(mEndCalendar.getTime());
		mEndDateTv.setText(mEndDate.split(" ")[0]);
		
		
		mDiscountEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					// A lone "." becomes "0.", and the cursor is placed after it at index 2.
					if (s.toString().trim().substring(0).equals(".")) {
						s = "0" + s;
						mDiscountEt.setText(s);
						mDiscountEt.setSelection(2);
					}
					if (s.toString().contains(".")) {
						// Counts the digits after the point. "1.234" has length 5 with the point
						// at index 1, giving 3 digits; that is more than 2, so the text is cut to
						// "1.23".
						if (s.length() - 1 - s.toString().indexOf(".") > sDiscountLimit) {
							s = s.toString().subSequence(0, s.toString().indexOf(".") + sDiscountLimit + 1);
							// setText fires this watcher again with the trimmed text; that nested
							// pass finds two decimals and leaves the text alone.
							mDiscountEt.setText(s);
							mDiscountEt.setSelection(s.length());
						}
					}
					float value = Float.valueOf(s.toString());
					// Rounds to two decimals before the bound check. "10" gives round(1000)/100 =
					// 10.0, which is over 9.99.
					float discount = Math.round(value*100)/(float)100;
					if (discount > sDiscountNum) {
						Editable text = mDiscountEt.getText();
						// Removes the characters just typed and everything after them. Typing "9"
						// after "9" gives 99 > 9.99, so deleting from index 1 leaves "9".
						text.delete(start, text.length());
						ToastUtil.show(MemberAddDiscountCardActivity.this, "折扣不能大于9.99折");
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initBiz() {
		mAddCardBiz = new AddCardBiz(new AddCardBiz.OnListener() {
			@Override
			public void onSuccess(String msg, int status) {
				ToastUtil.show(MemberAddDiscountCardActivity.this, "添加成功");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(String msg, int status) {
				isQuestComplete = true;
				ToastUtil.show(MemberAddDiscountCardActivity.this, msg);
			}
		});
	}

	/**
	 * Returns -1 when the start date is after the end date, 1 when it is before, and 0 when they
	 * are equal or either fails to parse as yyyy-MM-dd.
	 */
	private int compareDate(String startTime, String endTime) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date start = df.parse(startTime);
			Date end = df.parse(endTime);
			if (start.getTime() > end.getTime()) {
				return -1;
			} else if (start.getTime() < end.getTime()) {
				return 1;
			} else {
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}
}
