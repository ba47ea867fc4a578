/*
 * Sets a new login password after verification. The two entries get the same blank, 6–16 length
 * and match checks as the payment-password screen. The request is sent through SetPwdBiz only when
 * the intent carries both "extra:mobile" and "extra:code". On success LoginActivity opens with the
 * mobile and new password as extras. On failure the server message is shown.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.SetPwdBiz;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.widget.ClearEditText;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText mPwdEt;
    private ClearEditText mPwdAgainEt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.set_pwd_activity);
    }

    @Override
    protected void initialize() {


    }

    @Override
    protected void findView() {
        mPwdEt = (ClearEditText) findViewById(R.id.pwd_et);
        mPwdAgainEt = (ClearEditText) findViewById(R.id.pwd_again_et);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            setPwdConfirm();
        }
    }

    private void setPwdConfirm() {
        final String pwd = mPwdEt.getText().toString();
        String pwdAgain = mPwdAgainEt.getText().toString();
        // Example: "abc" fails the length check. "abcdef" passes only if the confirmation is
        // exactly "abcdef".
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(this, getString(R.string.loginpwd_blank_warn));
            return;
        }
        if (pwd.length() < 6
                || pwd.length() > 16) {
            ToastUtil.show(this, getString(R.string.loginpwd_length_warn));
            return;
        }
        if (TextUtils.isEmpty(pwdAgain)) {
            ToastUtil.show(this, getString(R.string.loginpwd_again_blank_warn));
            return;
        }
        if (!pwd.equals(pwdAgain)) {
            ToastUtil.show(this, getString(R.string.loginpwd_again_not_equal));
            return;
        }

        Intent intent = getIntent();
        final String mobile = intent.getStringExtra("extra:mobile");
        String code = intent.getStringExtra("extra:code");
        String key = intent.getStringExtra("extra:key");
        // mobile and code only gate the call. What is sent is the "extra:key" value, which may be
        // null, together with the password. If either extra is missing, nothing happens.
        if(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code)){
            SetPwdBiz biz = new SetPwdBiz(new SetPwdBiz.OnSetPwdListener() {

                @Override
                public void onSetPwdSuccess() {
                    // mobile and pwd are final so this callback can pass them to the login screen.
                    turnLogin(mobile,pwd);
                }

                @Override
                public void onSetPwdFail(String msg, int code) {
                    ToastUtil.show(SetPwdActivity.this, msg);
                }
            });
            biz.request(key,pwd);
        }
    }

    /**
     * Passes the mobile under "extra:mobile" and the password under "extra:login_pwd" to
     * LoginActivity. This method does not finish the current screen.
     */
    protected void turnLogin(String mobile, String pwd) {
        Bundle bundle = new Bundle();
        bundle.putString("extra:mobile", mobile);
        bundle.putString("extra:login_pwd", pwd);
        startIntent(LoginActivity.class, bundle);
    }
}
