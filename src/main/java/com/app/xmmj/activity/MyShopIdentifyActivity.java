/*
 * First step of shop verification. It collects contact, ID and payout account fields plus one of
 * three radio choices. When the next button is pressed, it checks that each text field is
 * non-empty and then passes the values to AuthStoreOneStepBiz. The biz reports back through the
 * listener built in initialize. On success the activity goes either to the all-functions screen or
 * to MyShopIdentifyNextActivity, and it finishes itself in both cases.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.AuthStoreOneStepBiz;

public class MyShopIdentifyActivity extends BaseActivity implements View.OnClickListener {
    private EditText mPersonNameEt;
    private EditText mIdCardEt;
    private EditText mPhoneEt;
    private EditText mAliPayEt;
    private EditText mWechatPayEt;
    private RadioButton mOwnRb;
    private RadioButton mSelfRb;
    private RadioButton mCompanyRb;
    private AuthStoreOneStepBiz mAuthStoreOneStepBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_identify_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.next_tv).setOnClickListener(this);
        mPersonNameEt = (EditText) findViewById(R.id.person_name_et);
        mIdCardEt = (EditText) findViewById(R.id.id_card_et);
        mPhoneEt = (EditText) findViewById(R.id.phone_et);
        mAliPayEt = (EditText) findViewById(R.id.ali_et);
        mWechatPayEt = (EditText) findViewById(R.id.wx_et);

        mOwnRb = (RadioButton) findViewById(R.id.own_rb);
        mSelfRb = (RadioButton) findViewById(R.id.self_employ_rb);
        mCompanyRb = (RadioButton) findViewById(R.id.company_rb);
    }

    @Override
    protected void initialize() {
        // The listener is created once here and kept in mAuthStoreOneStepBiz. onClick therefore
        // depends on initialize having run before the button can send a request.
        mAuthStoreOneStepBiz = new AuthStoreOneStepBiz(new AuthStoreOneStepBiz.OnAuthListener() {

            @Override public void onCreateOk() {
                // The radio button is read again when the reply arrives, rather than reusing the
                // value that was sent. Only mOwnRb ends verification here; the other two choices
                // continue to the second step.
                if (mOwnRb.isChecked()) {
                    ToastUtil.show(MyShopIdentifyActivity.this, "您已成功完成店铺认证");
                    startIntent(MyShopAllFunctionActivity.class);
                    finish();
                } else {
                    startIntent(MyShopIdentifyNextActivity.class);
                    ToastUtil.show(MyShopIdentifyActivity.this, "您已成功完成店铺认证第一步，加油~");
                    finish();
                }
            }

            @Override public void onCreateFail(String msg, int statusCode) {
                // On failure the screen stays open with every input intact, so the user can retry.
                // statusCode is ignored.
                ToastUtil.show(MyShopIdentifyActivity.this, msg);
            }
        });
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.next_tv) {
            // Checks run in screen order and stop at the first empty field, so only that field's
            // message is shown. A value of only spaces is not equal to "" and passes.
            if (mPersonNameEt.getText().toString().equals("")) {
                ToastUtil.show(MyShopIdentifyActivity.this, "您尚未输入负责人姓名！");
                return;
            }
            if (mIdCardEt.getText().toString().equals("")) {
                ToastUtil.show(MyShopIdentifyActivity.this, "您尚未输入身份证号！");
                return;
            }
            if (mPhoneEt.getText().toString().equals("")) {
                ToastUtil.show(MyShopIdentifyActivity.this, "您尚未输入负责人电话！");
                return;
            }
            if (mAliPayEt.getText().toString().equals("")) {
                ToastUtil.show(MyShopIdentifyActivity.this, "您尚未输入提现支付宝账号！");
                return;
            }
            if (mWechatPayEt.getText().toString().equals("")) {
                ToastUtil.show(MyShopIdentifyActivity.this, "您尚未输入提现微信账号！");
                return;
            }

            // 门店归属：按选中的单选项取 1/2/3，默认 1
            int yun_operate = 1;
            if (mOwnRb.isChecked()) {
                yun_operate = 1;
            } else if (mSelfRb.isChecked()) {
                yun_operate = 2;
            } else if (mCompanyRb.isChecked()) {
                yun_operate = 3;
            } else {
                yun_operate = 1;
            }

            // The arguments do not follow screen order. They are name, phone, ID number,
            // yun_operate, then the two payout accounts.
            mAuthStoreOneStepBiz
                    .request(mPersonNameEt.getText().toString(), mPhoneEt.getText().toString(), mIdCardEt.getText().toString(), yun_operate,
                             mAliPayEt.getText().toString(), mWechatPayEt.getText().toString());
        }
    }
}
