/*
 * Changes the payment password by reusing the login-password layout and retitling it in findView.
 * A confirm tap makes sure the current, new and repeated fields are all non-empty and that both
 * new entries match. It then calls ModifyPayPwBiz.request. The listener built in initialize shows
 * the server's reason on failure, or toasts success and closes the screen.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.ModifyPayPwBiz;
import com.app.xmmj.widget.ClearEditText;

/**
 * 修改支付密码
 */
public class MyPersonModifyPayPwActivity extends BaseActivity implements View.OnClickListener{

    private ClearEditText mCurrentPwEt;
    private ClearEditText mNewPwEt;
    private ClearEditText mNewAgainEt;
    private TextView mSureTv;
    private TextView mTittleTv;
    private ModifyPayPwBiz mModifyPwBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Same layout as the login-password screen, so the field and button ids match that
        // screen's ids.
        setContentView(R.layout.my_person_modify_password_activity);
    }

    @Override
    protected void findView() {
        mTittleTv = (TextView) findViewById(R.id.title_tv);
        // Needed because the shared layout carries the login-password title.
        mTittleTv.setText("修改支付密码");
        mSureTv = (TextView) findViewById(R.id.confirm_tv);
        mCurrentPwEt = (ClearEditText) findViewById(R.id.current_pwd_et);
        mNewPwEt = (ClearEditText) findViewById(R.id.pwd_et);
        mNewAgainEt = (ClearEditText) findViewById(R.id.pwd_again_et);
        mSureTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mModifyPwBiz = new ModifyPayPwBiz(new ModifyPayPwBiz.OnModifyListener(){

            @Override
            public void onModifySuccess() {
                ToastUtil.show(MyPersonModifyPayPwActivity.this, "修改成功~");
                finish();
            }

            @Override
            public void onModifyFail(String reason, int errorStatus) {
                ToastUtil.show(MyPersonModifyPayPwActivity.this, reason);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_tv:
                // Each failing check returns with its own message, so the later checks and the
                // request never run.
                if (mCurrentPwEt.getText().toString().equals("")) {
                    ToastUtil.show(MyPersonModifyPayPwActivity.this, "请输入当前支付密码");
                    return;
                }
                if (mNewPwEt.getText().toString().equals("")) {
                    ToastUtil.show(MyPersonModifyPayPwActivity.this, "请输入新支付密码");
                    return;
                }
                if (mNewAgainEt.getText().toString().equals("")) {
                    ToastUtil.show(MyPersonModifyPayPwActivity.this, "请重新输入新支付密码");
                    return;
                }
                if (!mNewAgainEt.getText().toString().equals(mNewPwEt.getText().toString())) {
                    ToastUtil.show(MyPersonModifyPayPwActivity.this, "请确认两次输入的密码相同");
                    return;
                }
                // Unlike the login-password screen, this passes the new password first and the
                // current one second, in the order this ModifyPayPwBiz.request call uses.
                mModifyPwBiz.request(mNewPwEt.getText().toString(),mCurrentPwEt.getText().toString());
            break;
        }
    }
}
