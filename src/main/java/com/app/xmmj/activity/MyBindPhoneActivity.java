/*
 * Shows the account's stored mobile number, sends a verification code to it, and checks the code
 * the user types before moving to the screen where a new number is entered. Tapping the code
 * button locks it into a 60-second countdown, driven by mHandler posting runnable once a second,
 * while ChangePhoneTelVcodeBiz requests the code. Tapping next sends the typed code and the stored
 * mobile to ChangePhoneCheckBiz. findView must run before initialize and before any click, because
 * both use the views it looks up.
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
import com.app.xmmj.app.App;
import com.app.xmmj.biz.ChangePhoneCheckBiz;
import com.app.xmmj.biz.ChangePhoneTelVcodeBiz;
import com.app.xmmj.widget.ClearEditText;

/**
 * 绑定手机
 *
 */
public class MyBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText mTelVcodeEt;

    private TextView mGetVcodeBtn;

    private CountDownTimer mVcodeTimer;

    private Handler mHandler = new Handler();

    /**
     * Seconds left before the code can be requested again. getTelVcode sets it to 60 and runnable
     * counts it down.
     */
    private int timeCount;

    private TextView mMsgTv;
    private ChangePhoneTelVcodeBiz mChangePhoneTelVcodeBiz;
    private ChangePhoneCheckBiz mChangePhoneCheckBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_bind_phone_activity);
    }

    @Override
    protected void findView() {
        mGetVcodeBtn = (TextView) findViewById(R.id.getvcode_tv);
        mGetVcodeBtn.setOnClickListener(this);

        findViewById(R.id.next_tv).setOnClickListener(this);

        mTelVcodeEt = (ClearEditText) findViewById(R.id.telvcode_et);
    }

    @Override
    protected void initialize() {
        mMsgTv =  (TextView) findViewById(R.id.msg_tv);
        // The number shown here is the same stored mobile that getTelVcode sends the code to and
        // that the check request is made with.
        mMsgTv.setText("我们已经给您的手机"+ App.getInstance().getUserInfo().mobile+"发送了一条短信");
        // 获取验证码
        mChangePhoneTelVcodeBiz = new ChangePhoneTelVcodeBiz(new ChangePhoneTelVcodeBiz.OnTelVcodeListener() {
            @Override
            public void onTelVcodeSuccess(String loadingMessage) {
                // Success only starts a fresh ten-minute CountDownTimer. The button countdown that
                // getTelVcode started keeps running.
                effectiveVcodeCount();
            }

            @Override
            public void onTelVcodeFail(String message, int errorType) {
                // On failure the button is unlocked at once and the pending tick is removed, so
                // runnable cannot later overwrite the restored text.
                initVcodeState();
                ToastUtil.show(MyBindPhoneActivity.this, message);
            }
        });

        // 验证
        mChangePhoneCheckBiz = new ChangePhoneCheckBiz(new ChangePhoneCheckBiz.OnCheckListener() {
            @Override
            public void onQuickLoginSuccess() {
                startIntent(MyBindPhoneNextActivity.class);
                // Finishing after starting the next screen removes this step, so going back from
                // the next screen skips it.
                finish();
            }

            @Override
            public void onQuickLoginFail(String message, int errorType) {
                ToastUtil.show(MyBindPhoneActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_tv: {

                // Only emptiness is checked here. Any non-empty code is sent to the server for
                // checking.
                if (TextUtils.isEmpty(mTelVcodeEt.getText().toString())) {
                    ToastUtil.show(this, getString(R.string.tel_vcode_blank));
                    return;
                }
                // 校验
                mChangePhoneCheckBiz.request(mTelVcodeEt.getText().toString(), App.getInstance().getUserInfo().mobile);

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
     * Locks the button before the request goes out. It becomes unclickable and shows the count at
     * 60, and the first tick is posted one second later. Because the button stays unclickable
     * until initVcode runs, a second request cannot start during the countdown.
     */
    private void getTelVcode() {
        timeCount = 60;
        mGetVcodeBtn.setClickable(false);
        mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, timeCount + ""));
        mGetVcodeBtn.setBackgroundResource(R.drawable.shap_telcode_disable_bg);
        mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
        mHandler.postDelayed(runnable, 1000);
        mChangePhoneTelVcodeBiz.request(App.getInstance().getUserInfo().mobile);
    }

    /**
     * Each run takes one second off timeCount and shows it. Starting from 60, it reposts itself 59
     * times. The run that reaches 0 restores the button through initVcode and does not repost, so
     * the "0" text is replaced at once.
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
        // Any earlier timer is cancelled first, so a repeated successful request leaves only one
        // timer running.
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
     * Used on request failure. Unlike initVcode alone, which runnable calls when the count ends,
     * it also drops any tick still queued.
     */
    private void initVcodeState() {
        initVcode();
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Makes the button clickable again with the re-get text. timeCount is left as it is until the
     * next getTelVcode resets it.
     */
    private void initVcode() {
        mGetVcodeBtn.setClickable(true);
        mGetVcodeBtn.setText(getString(R.string.reget_tel_code));
        mGetVcodeBtn.setBackgroundResource(R.drawable.orange_btn);
        mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
    }

}
