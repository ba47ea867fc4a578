/*
 * Lets the user set a new payment password. The two entries are checked locally, and only if the
 * intent carries a non-empty "extra:code" is the password sent through SetPayPwdBiz. On success
 * the screen shows a toast, calls sendBroadcast(33) and closes. On failure it shows the server
 * message and stays open.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.SetPayPwdBiz;
import com.app.xmmj.widget.ClearEditText;

public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText mPwdEt;
    private ClearEditText mPwdAgainEt;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.set_pwd_activity);
    }

    @Override
    protected void initialize() {


    }

    @Override
    protected void findView() {
        mTitleTv = (TextView)findViewById(R.id.title_tv);
        // The title is set in code because this screen uses the same layout as SetPwdActivity.
        mTitleTv.setText("设置新支付密码");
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
        // Checks run in this order: blank password, length, blank confirmation, mismatch. The
        // first failure shows its warning and stops. Example: "12345" (5 chars) fails the length
        // check; any 6 to 16 characters pass it.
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

        // The code extra only decides whether the request is made; request receives just the
        // password. Without it, a valid entry does nothing and shows no message.
        Intent intent = getIntent();
        String code = intent.getStringExtra("extra:code");

        if(!TextUtils.isEmpty(code)){
            SetPayPwdBiz biz = new SetPayPwdBiz(new SetPayPwdBiz.OnSetPwdListener() {

                @Override
                public void onSetPwdSuccess() {
                    ToastUtil.show(SetPayPwdActivity.this, "支付密码重置成功!");
                    // The broadcast is sent before finish, while the activity is still alive.
                    sendBroadcast(33);
                    finish();
                }

                @Override
                public void onSetPwdFail(String msg, int code) {
                    ToastUtil.show(SetPayPwdActivity.this, msg);
                }
            });
            biz.request(pwd);
        }
    }

}
