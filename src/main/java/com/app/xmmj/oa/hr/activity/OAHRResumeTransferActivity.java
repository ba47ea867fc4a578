/*
 * Hands a received resume, given by the "extra:id" extra, to another member through
 * TransferResumeBiz, with an optional remark. The member is picked on SelectMemberRadioActivity.
 * mMember holds the pick once the picker returns, and submit refuses until a member has been
 * chosen. On success it shows a toast and closes. On failure it shows the message and keeps the
 * pick and remark so the user can try again.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.SelectMemberRadioActivity;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.hr.biz.TransferResumeBiz;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 转交简历: hands a received resume ("extra:id", the delivery id) to a colleague picked with
 * SelectMemberRadioActivity, with an optional note; closes once the server took it.
 */
public class OAHRResumeTransferActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult to recognise the picker's answer.
     */
    private static final int REQUEST_MEMBER = 288;

    private TextView mMembertv;
    private EditText mRemarket;
    private String id;
    /**
     * Null until the picker returns a member; submit needs it and sends its id.
     */
    private OAMemberListBean mMember;
    private TransferResumeBiz mTransferResumeBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_hr_resume_transfer);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("转交简历").build();
    }

    @Override
    protected void findView() {
        mMembertv = (TextView) findViewById(R.id.transfer_member_tv);
        mRemarket = (EditText) findViewById(R.id.edit);
        findViewById(R.id.transfer_member_rl).setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        id = getIntent().getStringExtra("extra:id");
        mTransferResumeBiz = new TransferResumeBiz(new TransferResumeBiz.OnListener() {
            @Override
            public void onSuccess(String activityInfo) {
                ToastUtil.show(OAHRResumeTransferActivity.this, "转交成功");
                finish();
            }

            @Override
            public void onFail(String message, int state) {
                ToastUtil.show(OAHRResumeTransferActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_member_rl:
                // The picker hides the user, and hands the tapped member back as "extra:bean".
                startActivityForResult(SelectMemberRadioActivity.class, new Bundle(), REQUEST_MEMBER);
                break;
            case R.id.submit_tv:
                if (mMember == null) {
                    ToastUtil.show(this, "请选择转交人");
                    return;
                }
                // The remark may be empty; only the member is checked before sending.
                mTransferResumeBiz.request(id, mMember.id, mRemarket.getText().toString());
                break;
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries a member bean replaces the pick, so returning from the picker
        // without data keeps the earlier choice.
        if (requestCode == REQUEST_MEMBER && data != null) {
            OAMemberListBean bean = data.getParcelableExtra("extra:bean");
            if (bean != null) {
                mMember = bean;
                // The chosen member's name is shown in the row that opens the picker.
                mMembertv.setText(bean.name);
            }
        }
    }
}
