/*
 * Shows the user's name read-only and lets them edit company, email, education and social
 * organization on a ProfileInfo handed in by the launching intent, then submits it through
 * SetProfileBiz. initialize reads the views bound in findView, so findView must have run first.
 * onClick checks the four editable fields, copies them into the same ProfileInfo and sends it. On
 * success the screen returns RESULT_OK and closes; on failure it stays open with the server
 * message shown and the typed text kept.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.ProfileInfo;
import com.app.xmmj.biz.SetProfileBiz;
import com.app.xmmj.widget.ClearEditText;

/**
 * 名片编辑界面
 */
public class RongNameCardEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView mNameTv;
    private ClearEditText mCompanyCet;
    private ClearEditText mEmailCet;
    private ClearEditText mEducationCet;
    private ClearEditText mClubCet;

    private ProfileInfo mProfileInfo;//需要修改的用户的信息
    private SetProfileBiz mSetProfileBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.rong_name_card_edit_activity);
    }

    @Override
    protected void findView() {
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mCompanyCet = (ClearEditText) findViewById(R.id.company_cet);
        mEmailCet = (ClearEditText) findViewById(R.id.email_cet);
        mEducationCet = (ClearEditText) findViewById(R.id.education_ect);
        mClubCet = (ClearEditText) findViewById(R.id.club_cet);
        findViewById(R.id.complete_tv).setOnClickListener(this);
        findViewById(R.id.back_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The launching intent must carry a ProfileInfo under this key, because every later step
        // reads or writes its fields.
        mProfileInfo = getIntent().getParcelableExtra("extra:profile_info");
        // TextUtils.isEmpty treats null and "" alike, so a missing field is shown as blank text.
        mNameTv.setText(TextUtils.isEmpty(mProfileInfo.name) ? "" : mProfileInfo.name);
        mCompanyCet.setText(TextUtils.isEmpty(mProfileInfo.company_name) ? "" : mProfileInfo.company_name);
        mEmailCet.setText(TextUtils.isEmpty(mProfileInfo.email) ? "" : mProfileInfo.email);
        mEducationCet.setText(TextUtils.isEmpty(mProfileInfo.edu_background) ? "" : mProfileInfo.edu_background);
        mClubCet.setText(TextUtils.isEmpty(mProfileInfo.orgnize_name) ? "" : mProfileInfo.orgnize_name);
        // The success callback sets RESULT_OK before finish so the caller can tell the profile
        // changed; the failure callback only toasts and leaves the form as it is.
        mSetProfileBiz = new SetProfileBiz(new SetProfileBiz.OnGetProfileListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(RongNameCardEditActivity.this, "修改成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int RspCode) {
                ToastUtil.show(RongNameCardEditActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
               finish();
                break;
            case R.id.complete_tv:
                // The four fields are all required and are checked in screen order; the first
                // empty one shows its toast and returns, so only one message appears per tap.
                if (TextUtils.isEmpty(mCompanyCet.getText().toString())) {
                    ToastUtil.show(this, "请填写公司名称");
                    return;
                }
                if (TextUtils.isEmpty(mEmailCet.getText().toString())) {
                    ToastUtil.show(this, "请填写邮箱");
                    return;
                }
                if (TextUtils.isEmpty(mEducationCet.getText().toString())) {
                    ToastUtil.show(this, "请填写学历");
                    return;
                }
                if (TextUtils.isEmpty(mClubCet.getText().toString())) {
                    ToastUtil.show(this, "请填写社会组织");
                    return;
                }
                // Fields are written into mProfileInfo only after every check passes, so a
                // rejected tap leaves the object unchanged; the name is sent exactly as it was
                // loaded.
                mProfileInfo.email = mEmailCet.getText().toString();
                mProfileInfo.edu_background = mEducationCet.getText().toString();
                mProfileInfo.orgnize_name = mClubCet.getText().toString();
                mProfileInfo.company_name = mCompanyCet.getText().toString();
                mSetProfileBiz.request(mProfileInfo);
                break;
        }
    }
}
