/*
 * Sets a new login password, typed twice, through ModifyPwdBiz. Submit checks in order: not empty,
 * 6 to 16 characters, confirmation not empty, then both equal. It stops at the first failing check
 * with that check's warning. On success the new password is stored in DaoSharedPreferences and the
 * screen closes. On failure the message is shown and both fields are kept.
 */
package com.app.xmmj.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.ModifyPwdBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 修改登录密码
 * Opened from account security once the old login password is verified, so only the new one is
 * asked for (twice) and sent.
 */
public class SettingModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText mPwdEt;
    private EditText mPwdAgainEt;
    private ModifyPwdBiz mModifyPwdBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.setting_modify_password_activity);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .setTitleText("修改登录密码")
                .build();
    }

    @Override
    protected void findView() {
        mPwdEt = (EditText) findViewById(R.id.pwd_et);
        mPwdAgainEt = (EditText) findViewById(R.id.pwd_again_et);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The stored password is read from the first box when the server answers, so that box must
        // still hold the sent value then.
        mModifyPwdBiz = new ModifyPwdBiz(new ModifyPwdBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                // The start screen logs in again with the stored password, so it follows the
                // change.
                DaoSharedPreferences.getInstance().setLoginPwd(mPwdEt.getText().toString());
                ToastUtil.show(SettingModifyPasswordActivity.this, "修改密码成功");
                finish();
            }

            @Override
            public void onModifyFail(String result, int what) {
                ToastUtil.show(SettingModifyPasswordActivity.this, result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.confirm_tv:
                String pwd = mPwdEt.getText().toString();
                String pwdAgain = mPwdAgainEt.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(this, getString(R.string.loginpwd_blank_warn));
                    return;
                }
                // Counts characters: "abc12" (5) is refused, a 16-character password passes and a
                // 17-character one is refused.
                if (pwd.length() < 6 || pwd.length() > 16) {
                    ToastUtil.show(this, getString(R.string.loginpwd_length_warn));
                    return;
                }
                if (TextUtils.isEmpty(pwdAgain)) {
                    ToastUtil.show(this, getString(R.string.loginpwd_again_blank_warn));
                    return;
                }
                // An exact, case-sensitive comparison without trimming; a trailing space in either
                // box counts as a mismatch.
                if (!pwd.equals(pwdAgain)) {
                    ToastUtil.show(this, getString(R.string.loginpwd_again_not_equal));
                    return;
                }
                // Only the first entry is sent; the confirmation is checked here and nowhere else.
                mModifyPwdBiz.request(pwd);
                break;
        }
    }
}
