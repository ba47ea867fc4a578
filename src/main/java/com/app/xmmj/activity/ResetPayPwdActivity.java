/*
 * Offers two ways to change the payment password: the forgot layout opens FindPayPwdActivity and
 * the remember layout opens MyPersonModifyPayPwActivity, while a label names the current member in
 * part.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.app.App;

public class ResetPayPwdActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 手机号码
     */
    private TextView mLabelTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.reset_pay_pwd_activity);
    }

    @Override
    protected void initialize() {

    }

    @Override
    protected void findView() {
        findViewById(R.id.foget_layout).setOnClickListener(this);
        findViewById(R.id.remenber_layout).setOnClickListener(this);
        mLabelTv = (TextView) findViewById(R.id.label_tv);
        // The label is set only when member_name is non-empty. At most the first 7 characters
        // are shown, and everything after them is replaced by "****".
        if (!TextUtils.isEmpty(App.getInstance().getUserInfo().member_name)) {
            // Math.min caps the substring end, so a five-character name is shown whole instead of
            // throwing, while a ten-character name shows its first seven characters and then ****.
            mLabelTv.setText("你正在为" + App.getInstance().getUserInfo().member_name.substring(0, Math.min(7, App.getInstance().getUserInfo().member_name.length())) + "****");
        }
    }


    @Override
    public void onClick(View v) {
        // Any other clicked view falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.foget_layout:
                startIntent(FindPayPwdActivity.class);
                break;
            case R.id.remenber_layout:
                startIntent(MyPersonModifyPayPwActivity.class);
                break;

        }
    }
}
