/*
 * Lets the user recover a password with a phone number and an SMS code. Tapping the get-code
 * button checks the number, locks the button for a 60-second countdown driven by a Handler
 * runnable, and asks QuickLoginVcodeBiz for a code. On success the code is stored and a ten-minute
 * CountDownTimer starts; when it ends, the code is reset to "1x1". Editing the phone field after a
 * request unlocks the button and stops the countdown. The next button reads both fields, checks
 * that neither is empty, and sends the code through FindPwdVcodeBiz. Its success saves the
 * returned token and opens SetPwdActivity with the mobile, code and token.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CommonUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.FindPwdVcodeBiz;
import com.app.xmmj.biz.QuickLoginVcodeBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.widget.ClearEditText;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

	private TextView mGetVcodeBtn;
	private Handler mHandler = new Handler();
	private CountDownTimer mVcodeTimer;
	private ClearEditText mTelVcodeEt;
	
	private TextView mPhoneEt;
	
	private QuickLoginVcodeBiz mTelVcodeBiz;
	private FindPwdVcodeBiz mFindPwdVcodeBiz;
	
	/**
	 * Holds the code returned by the SMS request; "1x1" is the value it returns to whenever the
	 * button is unlocked or the ten-minute timer ends.
	 */
	private String mTelVcode = "1x1";
	private int timeCount;
	/**
	 * False from the moment a code is requested until the countdown ends or the request fails;
	 * while it is false, editing the phone number unlocks the button.
	 */
	private boolean isEffective = true;
	
	private String vCode;
	private String mobile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.find_pwd_activity);
	}

	@Override
	protected void findView() {
		mGetVcodeBtn = (TextView) findViewById(R.id.getvcode_tv);
		mGetVcodeBtn.setOnClickListener(this);
		
		mTelVcodeEt = (ClearEditText) findViewById(R.id.telvcode_et);
		
		mPhoneEt = (TextView) findViewById(R.id.phone_et);
		// These reads happen before the user types anything, so findPwdNext reads both fields
		// again before sending, and the success callback uses those later values.
		vCode = mTelVcodeEt.getText().toString();
		mobile = mPhoneEt.getText().toString().trim();
		
		mPhoneEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Only after a code request: re-enable the button, reset the stored code and drop
				// the pending countdown tick, so a new number can get its own code.
				if(!isEffective) {
					initVcode();
					mTelVcode = "1x1";
					mHandler.removeCallbacks(runnable);
				}
				isEffective = true;				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		findViewById(R.id.find_pwd_btn).setOnClickListener(this);
		
	}

	@Override
	protected void initialize() {
		mTelVcodeBiz = new QuickLoginVcodeBiz(new QuickLoginVcodeBiz.OnQuickLogoinVCListener() {

			@Override
			public void onTelVcodeSuccess(String telVcode) {
				mTelVcode = telVcode;
				effectiveVcodeCount();
			}

			@Override
			public void onTelVcodeFail(String response, int errorNo) {
				// Unlocks the button and stops the countdown, so the user can retry at once
				// instead of waiting out the 60 seconds.
				initVcodeState();
				ToastUtil.show(FindPwdActivity.this, response);
			}
		});
		
		mFindPwdVcodeBiz = new FindPwdVcodeBiz(new FindPwdVcodeBiz.OnFindPwdVCListener() {
			
			@Override
			public void onFindVcodeSuccess(String token) {
				Intent intent=new Intent();
				intent.putExtra("extra:mobile", mobile);
				intent.putExtra("extra:code", vCode);
				intent.putExtra("extra:key", token);
				// The same token is saved as both the token code and the token info.
				DaoSharedPreferences.getInstance().setCurrentTokenCode(token);
				DaoSharedPreferences.getInstance().setCurrentTokenInfo(token);
				intent.setClass(FindPwdActivity.this, SetPwdActivity.class);
				startActivity(intent);
			}
			
			@Override
			public void onFindVcodeFail(String response, int errorNo) {
				ToastUtil.show(FindPwdActivity.this, response);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.getvcode_tv:
				getTelVcode();
				break;
			case R.id.find_pwd_btn:
				findPwdNext();
				break;
			default:
				break;
		}
	}

	private void findPwdNext() {
		vCode = mTelVcodeEt.getText().toString();
		mobile = mPhoneEt.getText().toString().trim();
		if(TextUtils.isEmpty(mobile)){
			ToastUtil.show(this, getString(R.string.phone_blank_warn));
			return;
		}
		if(TextUtils.isEmpty(vCode)){
			ToastUtil.show(this, getString(R.string.tel_vcode_blank));
			return;
		}
		mFindPwdVcodeBiz.request(vCode);
	}
	
	private void getTelVcode() {
		// Set before validation, so even a blank or rejected number arms the reset in
		// onTextChanged.
		isEffective = false;
		String phone = mPhoneEt.getText().toString();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.show(this, getString(R.string.phone_blank_warn));
			return;
		}
		
		if(!CommonUtil.isMobile(phone)){
			ToastUtil.show(this, getString(R.string.phone_wrong_warn));
			return;
		}
		timeCount = 60;
		mGetVcodeBtn.setClickable(false);
		mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, timeCount + ""));
		mGetVcodeBtn.setBackgroundResource(R.drawable.shap_telcode_disable_bg);
		mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
		// The first tick comes after one second and the runnable reposts itself, so the button
		// reads 59, 58 and so on, then unlocks when the count hits 0, sixty seconds later.
		mHandler.postDelayed(runnable, 1000);
		mTelVcodeBiz.getFindPwdSmsCode(phone);
	}
	
	private void effectiveVcodeCount() {		

		// Cancelling the previous timer keeps only one running, and each successful request
		// restarts the full span.
		if (mVcodeTimer != null) {
			mVcodeTimer.cancel();			
		}
		// 60 * 10 * 1000 = 600000 ms, ten minutes with one-second ticks that do nothing; only
		// onFinish acts.
		mVcodeTimer = new CountDownTimer(60 * 10 * 1000, 1000) {

			@Override
			public void onFinish() {
				mTelVcode = "1x1";
			}

			@Override
			public void onTick(long arg0) {
				
			}
			
		};
		mVcodeTimer.start();
	}
	
	private void initVcode(){
		mGetVcodeBtn.setClickable(true);
		mGetVcodeBtn.setBackgroundResource(R.drawable.orange_btn);
		mGetVcodeBtn.setText(getString(R.string.reget_tel_code));
		mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
	}
	
	private void initVcodeState(){
		initVcode();
		mTelVcode = "1x1";
		mHandler.removeCallbacks(runnable);
		isEffective = true;
	}

	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			timeCount--;
			mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, timeCount + ""));
			// At 0 the runnable is not posted again, which ends the countdown.
			if(timeCount == 0){
				initVcode();
				isEffective = true;
				return;
			}
			mHandler.postDelayed(this, 1000);
		}
	};
	
}
