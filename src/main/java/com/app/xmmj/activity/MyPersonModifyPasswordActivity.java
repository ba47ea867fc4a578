/*
 * Lets the user change the login password with three fields: current, new and new again. Taps on
 * the confirm button are checked in order: each field must be non-empty and both new entries must
 * match. Only then does ModifyPwBiz.request get the current and new passwords. The listener set up
 * in initialize toasts the result and closes the screen on success.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.ModifyPwBiz;
import com.app.xmmj.widget.ClearEditText;

/**
 * 修改登录密码
 */
public class MyPersonModifyPasswordActivity extends BaseActivity implements View.OnClickListener{

    private ClearEditText mCurrentPwTv;
    private ClearEditText mNewPwTv;
    private ClearEditText mNewAgainTv;
    private TextView mSureTv;
    /**
     * Created in initialize, so a confirm tap relies on initialize having already run.
     */
    private ModifyPwBiz mModifyPwBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_person_modify_password_activity);
    }

    @Override
    protected void findView() {
        mSureTv = (TextView) findViewById(R.id.confirm_tv);
        mCurrentPwTv = (ClearEditText) findViewById(R.id.current_pwd_et);
        mNewPwTv = (ClearEditText) findViewById(R.id.pwd_et);
        mNewAgainTv = (ClearEditText) findViewById(R.id.pwd_again_et);
        mSureTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mModifyPwBiz = new ModifyPwBiz(new ModifyPwBiz.OnModifyListener(){

            @Override
            public void onModifySuccess() {
                ToastUtil.show(MyPersonModifyPasswordActivity.this, "修改成功~");
                finish();
            }

            @Override
            public void onModifyFail(String reason, int errorStatus) {
                ToastUtil.show(MyPersonModifyPasswordActivity.this, reason);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_tv:
                // Checks stop at the first failure, so only one message shows per tap; text made
                // only of spaces counts as entered.
                if (mCurrentPwTv.getText().toString().equals("")) {
                    ToastUtil.show(MyPersonModifyPasswordActivity.this, "请输入当前密码");
                    return;
                }
                if (mNewPwTv.getText().toString().equals("")) {
                    ToastUtil.show(MyPersonModifyPasswordActivity.this, "请输入新密码");
                    return;
                }
                if (mNewAgainTv.getText().toString().equals("")) {
                    ToastUtil.show(MyPersonModifyPasswordActivity.this, "请重新输入新密码");
                    return;
                }
                // The match check runs only after both new fields are non-empty.
                if (!mNewAgainTv.getText().toString().equals(mNewPwTv.getText().toString())) {
                    ToastUtil.show(MyPersonModifyPasswordActivity.this, "请确认两次输入的密码相同");
                    return;
                }
                // The order is current password, then new password.
                mModifyPwBiz.request(mCurrentPwTv.getText().toString(),mNewPwTv.getText().toString());
            break;
        }
    }
}
