/*
 * Second step of changing the bound phone: the user types a new number, requests a code for it,
 * and submits the code with that number for checking. It uses the same button lock and Handler
 * countdown as the first step, but the number is read from mPhoneEt each time it is needed instead
 * of from the stored user info. When the check passes, a completion toast is shown and the screen
 * closes.
 */
package com.app.xmmj.activity;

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

/**
 * 绑定手机
 *
 */
public class MyBindPhoneNextActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText mTelVcodeEt;

    private TextView mGetVcodeBtn;

    private CountDownTimer mVcodeTimer;

    private Handler mHandler = new Handler();

    /**
     * Seconds left before a new code can be requested. It is set to 60 in getTelVcode and
     * decremented by runnable.
     */
    private int timeCount;

    private ClearEditText mPhoneEt;
    private ChangePhoneTelVcodeBiz mChangePhoneTelVcodeBiz;
    private ChangePhoneCheckBiz mChangePhoneCheckBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_bind_phone_next_activity);
    }

    @Override
    protected void findView() {
        mGetVcodeBtn = (TextView) findViewById(R.id.getvcode_tv);
        mGetVcodeBtn.setOnClickListener(this);

        findViewById(R.id.next_tv).setOnClickListener(this);

        mTelVcodeEt = (ClearEditText) findViewById(R.id.telvcode_et);
        mPhoneEt = (ClearEditText) findViewById(R.id.phone_et);
    }

    @Override
    protected void initialize() {
        // 获取验证码
        mChangePhoneTelVcodeBiz = new ChangePhoneTelVcodeBiz(new ChangePhoneTelVcodeBiz.OnTelVcodeListener() {
            @Override
            public void onTelVcodeSuccess(String loadingMessage) {
                // A successful send restarts the ten-minute CountDownTimer and leaves the button
                // countdown running.
                effectiveVcodeCount();
            }

            @Override
            public void onTelVcodeFail(String message, int errorType) {
                // On failure the button is restored and the queued tick is removed before the
                // server message is shown.
                initVcodeState();
                ToastUtil.show(MyBindPhoneNextActivity.this, message);
            }
        });

        // 验证
        mChangePhoneCheckBiz = new ChangePhoneCheckBiz(new ChangePhoneCheckBiz.OnCheckListener() {
            @Override
            public void onQuickLoginSuccess() {
                ToastUtil.show(MyBindPhoneNextActivity.this, "修改手机号完成~");
                // The change is treated as done as soon as the check passes. Finishing returns to
                // whatever screen was below this one.
                finish();
            }

            @Override
            public void onQuickLoginFail(String message, int errorType) {
                ToastUtil.show(MyBindPhoneNextActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_tv: {
                // The code is read once and reused in the request, while the phone field is read
                // again when the request is built.
                String telCode = mTelVcodeEt.getText().toString();
                if (TextUtils.isEmpty(telCode)) {
                    ToastUtil.show(this, getString(R.string.tel_vcode_blank));
                    return;
                }
                // The code is checked before the phone. If both fields are empty, only the code
                // prompt is shown.
                if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
                    ToastUtil.show(this, "请填写手机号码！");
                    return;
                }
                // 校验
                mChangePhoneCheckBiz.request(telCode, mPhoneEt.getText().toString());

                break;
            }
            case R.id.getvcode_tv: {
                getTelVcode();
            }
            break;
            default:
                break;
        }

    }


    /**
     * Locks the button and shows the count at 60, posts the first tick one second later, and then
     * requests a code for the typed number. The button stays unclickable until initVcode runs,
     * either when the count reaches 0 or on failure.
     */
    private void getTelVcode() {
        timeCount = 60;
        mGetVcodeBtn.setClickable(false);
        mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, timeCount + ""));
        mGetVcodeBtn.setBackgroundResource(R.drawable.shap_telcode_disable_bg);
        mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
        mHandler.postDelayed(runnable, 1000);
        mChangePhoneTelVcodeBiz.request(mPhoneEt.getText().toString());
    }

    /**
     * Each run decrements and shows the count, and reposts itself one second later until the count
     * reaches 0. From 60 it reposts 59 times, and then initVcode replaces the "0" text.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeCount -= 1;
            mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, timeCount + ""));
            if (timeCount == 0) {
                initVcode();
                return;
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    // 验证码有效
    private void effectiveVcodeCount() {
        // Cancelling any existing timer keeps at most one ten-minute timer alive after repeated
        // successful requests.
        if (mVcodeTimer != null) {
            mVcodeTimer.cancel();
        }
        mVcodeTimer = new CountDownTimer(1000 * 60 * 10, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        };
        mVcodeTimer.start();
    }


    /**
     * This failure reset also removes the pending runnable. Calling initVcode alone would leave
     * the countdown ticking over the restored text.
     */
    private void initVcodeState() {
        initVcode();
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Restores the clickable button with the re-get text and the orange background. It does not
     * touch timeCount.
     */
    private void initVcode() {
        mGetVcodeBtn.setClickable(true);
        mGetVcodeBtn.setText(getString(R.string.reget_tel_code));
        mGetVcodeBtn.setBackgroundResource(R.drawable.orange_btn);
        mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
    }

}
