/*
 * Edits an emergency contact's name and phone number. Both fields are prefilled from the
 * "extra:contact_name" and "extra:contact_phone" extras. The right title button validates the
 * trimmed input and returns it under the same two keys with RESULT_OK. The left button closes
 * without a result.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;

public class OAContactActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtName;
    private EditText mEtPhone;
    private String mName = "";
    private String mPhone = "";

    @Override
    protected void onCreate(Bundle bundle, String classTag) {
        setContentView(R.layout.oa_activity_contact);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).
                setTitleText(R.string.emergency_contact).setRightText(R.string.complete).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mEtName = (EditText) findViewById(R.id.contact_name);
        mEtPhone = (EditText) findViewById(R.id.contact_phone);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        // getString returns null for a missing key, and the TextUtils.isEmpty checks below treat
        // null the same as empty.
        mName = bundle.getString("extra:contact_name");
        mPhone = bundle.getString("extra:contact_phone");
        if (!TextUtils.isEmpty(mName)) {
            mEtName.setText(mName);
            // Puts the cursor after the prefilled text so typing continues at its end.
            mEtName.setSelection(mName.length());
        }
        if (!TextUtils.isEmpty(mPhone)) {
            mEtPhone.setText(mPhone);
            mEtPhone.setSelection(mPhone.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                mName=mEtName.getText().toString().trim();
                if(TextUtils.isEmpty(mName)){
                    ToastUtil.show(this,R.string.please_enter_your_name);
                    return;
                }
                // Length is counted in characters after trimming, so an 11-character name is
                // rejected and a 10-character one passes.
                if(mName.length()>10){
                    ToastUtil.show(this,"姓名的长度不能超过10位");
                    return;
                }
                mPhone=mEtPhone.getText().toString().trim();
                if(TextUtils.isEmpty(mPhone)){
                    ToastUtil.show(this,R.string.please_enter_the_number);
                    return;
                }
                // Only the length is checked: exactly 11 characters after trimming, with no check
                // on which characters they are.
                if (mPhone.length()!=11){
                    ToastUtil.show(this,"手机号码有错");
                    return;
                }
                // The result goes back on the launching intent, so any other extras it carried are
                // returned as well.
                Intent i = getIntent();
                i.putExtra("extra:contact_name", mName);
                i.putExtra("extra:contact_phone", mPhone);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }
}
