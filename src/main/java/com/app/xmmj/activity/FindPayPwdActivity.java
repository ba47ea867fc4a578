/*
 * Checks the user's phone before a new payment password is set: the user asks for an SMS code,
 * enters it, and the code is verified before SetPayPwdActivity opens. Asking for a code starts a
 * 60-second countdown on the button, driven by a Runnable reposted on mHandler, and sends the
 * request. A send failure stops the countdown and restores the button. After a successful send, a
 * separate ten-minute CountDownTimer starts and resets mTelVcode when it ends. Submitting only
 * checks for a non-empty code, then ChangePhoneCheckBiz decides; on success the entered code is
 * forwarded and this screen closes.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.ChangePhoneCheckBiz;
import com.app.xmmj.biz.ChangePhoneTelVcodeBiz;
import com.app.xmmj.widget.ClearEditText;

public class FindPayPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView mGetVcodeBtn;
    private ClearEditText mTelVcodeEt;

    private Handler mHandler = new Handler();
    private ChangePhoneTelVcodeBiz mTelVcodeBiz;
    private CountDownTimer mVcodeTimer;
    /**
     * Holds the code returned by a successful send. It is reset to "1x1" when the ten-minute timer
     * ends or a send fails.
     */
    private String mTelVcode = "1x1";
    /**
     * false while the resend countdown runs, and true once it reaches zero or a send fails.
     */
    private boolean isEffective = true;
    private ChangePhoneCheckBiz mChangePhoneCheckBiz;
    private String vCode;
    private TextView mTitleTv;
    private boolean mIsFromMy = false;

    /**
     * Seconds left on the resend countdown. It is set to 60 in getTelVcode and decremented once
     * per runnable run.
     */
    private int timeCount;

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Example: getTelVcode shows 60, and the first run a second later shows 59. The
            // sixtieth run, at about 60 seconds, reaches 0 and restores the button instead of
            // reposting, which ends the loop.
            timeCount--;
            mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count,
                    "" + timeCount));
            if (timeCount == 0) {
                initVcode();
                isEffective = true;
                return;
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.find_pay_pwd_activity);
    }

    @Override
    protected void findView() {
        mGetVcodeBtn = (TextView) findViewById(R.id.getvcode_tv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mGetVcodeBtn.setOnClickListener(this);
        mTelVcodeEt = (ClearEditText) findViewById(R.id.telvcode_et);
        // The field is still empty here. findPwdNext rereads it before the check request, and that
        // newer value is what onQuickLoginSuccess forwards.
        vCode = mTelVcodeEt.getText().toString();
        findViewById(R.id.find_pwd_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mIsFromMy = getIntent().getBooleanExtra("extra:from_my", false);
        if (mIsFromMy) {
            // mIsFromMy only changes the title; the flow is the same either way.
            mTitleTv.setText("设置支付密码");
        }
        mTelVcodeBiz = new ChangePhoneTelVcodeBiz(new ChangePhoneTelVcodeBiz.OnTelVcodeListener() {
            @Override
            public void onTelVcodeSuccess(String vcode) {
                mTelVcode = vcode;
                effectiveVcodeCount();
            }

            @Override
            public void onTelVcodeFail(String message, int code) {
                initVcodeState();
                ToastUtil.show(FindPayPwdActivity.this, message);
            }
        });

        mChangePhoneCheckBiz = new ChangePhoneCheckBiz(new ChangePhoneCheckBiz.OnCheckListener() {
            @Override
            public void onQuickLoginSuccess() {
                Intent intent = new Intent();
                intent.putExtra("extra:code", vCode);
                intent.setClass(FindPayPwdActivity.this, SetPayPwdActivity.class);
                startActivity(intent);
                // Finishing here means back does not return to this code screen once the password
                // screen is open.
                FindPayPwdActivity.this.finish();
            }

            @Override
            public void onQuickLoginFail(String message, int code) {
                ToastUtil.show(FindPayPwdActivity.this, message);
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
        }
    }

    private void getTelVcode() {
        isEffective = false;
        timeCount = 60;
        // The button is made unclickable first, so another tap cannot start a second countdown or
        // send while this one runs.
        mGetVcodeBtn.setClickable(false);
        mGetVcodeBtn.setText(
                getString(R.string.reget_tel_code_count,
                        "" + timeCount));
        mGetVcodeBtn
                .setBackgroundResource(R.drawable.shap_telcode_disable_bg);
        mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
        // The first tick is posted one second later; until then the label already shows the full
        // count.
        mHandler.postDelayed(runnable, 1000);
        mTelVcodeBiz.request("");
    }

    /**
     * 验证码有效时间统计
     */
    private void effectiveVcodeCount() {
        // Cancelling first keeps only one expiry timer alive when codes are requested again.
        if (mVcodeTimer != null) {
            mVcodeTimer.cancel();
        }
        // 6000 * 100 = 600000 ms, which is ten minutes. The 1-second ticks do nothing, so only
        // onFinish has an effect.
        mVcodeTimer = new CountDownTimer(6000 * 100, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                mTelVcode = "1x1";
            }
        };
        mVcodeTimer.start();
    }

    private void initVcode() {
        mGetVcodeBtn.setClickable(true);
        mGetVcodeBtn
                .setBackgroundResource(R.drawable.orange_btn);
        mGetVcodeBtn.setText(
                getString(R.string.reget_tel_code));
        mGetVcodeBtn
                .setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * 发送失败
     */
    private void initVcodeState() {
        initVcode();
        mTelVcode = "1x1";
        // Removing the runnable stops the countdown even part-way through, so no pending tick
        // relabels the restored button.
        mHandler.removeCallbacks(runnable);
        isEffective = true;
    }

    private void findPwdNext() {
        vCode = mTelVcodeEt.getText().toString();
        // Only emptiness is checked here; whether the code is correct is decided by
        // ChangePhoneCheckBiz.
        if (TextUtils.isEmpty(vCode)) {
            ToastUtil.show(this, getString(R.string.tel_vcode_blank));
            return;
        }
        mChangePhoneCheckBiz.request(vCode, "");
    }

}
