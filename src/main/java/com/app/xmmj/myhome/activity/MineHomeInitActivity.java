/*
 * Form that creates a home from a typed name and address, or shows an existing home read-only when
 * one is passed in. initialize() picks the mode from the intent and builds the request object. The
 * save button checks the name and sends one request at a time. The callbacks on this activity
 * clear the pending flag, report the result and, on success, close the screen.
 */
package com.app.xmmj.myhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.myhome.biz.GetHomeInitBiz;
import com.app.xmmj.oa.bean.HomeIndexBean;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 创建家庭: a name and an address create a home (GetHomeInitBiz); the created-homes list is told
 * to reload (broadcast 83). Opened with "extra:info" (a home's HomeIndexBean) it shows that home's
 * details instead.
 */
public class MineHomeInitActivity extends BaseActivity implements View.OnClickListener, GetHomeInitBiz.Callback {

    private EditText mNameEt;
    private EditText mAddressEt;
    private TextView mMemberNumTv;
    private TextView mSaveTv;
    private GetHomeInitBiz mGetHomeInitBiz;
    /**
     * True while a create request is pending, so repeated taps on save send only one request.
     */
    private boolean mSending;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_home_init);
    }

    @Override
    protected void findView() {
        mNameEt = (EditText) findViewById(R.id.home_name_et);
        mAddressEt = (EditText) findViewById(R.id.home_address_et);
        mMemberNumTv = (TextView) findViewById(R.id.home_member_num_tv);
        mSaveTv = (TextView) findViewById(R.id.home_save_tv);
        mSaveTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        HomeIndexBean info = getIntent().getParcelableExtra("extra:info");
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText(info == null ? "创建家庭" : "家庭详情")
                .setLeftOnClickListener(this).build();
        // In detail mode the name is locked, the address field and save button are hidden and the
        // member count is shown instead, so no create request can be sent.
        if (info != null) {
            mNameEt.setText(info.getHome_name());
            mNameEt.setEnabled(false);
            mAddressEt.setVisibility(View.GONE);
            // An empty or missing member count shows as 0.
            mMemberNumTv.setText("成员 " + (TextUtils.isEmpty(info.getMember_num()) ? "0" : info.getMember_num()) + " 人");
            mMemberNumTv.setVisibility(View.VISIBLE);
            mSaveTv.setVisibility(View.GONE);
        }
        mGetHomeInitBiz = new GetHomeInitBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.home_save_tv: {
                // The name is trimmed, so one made only of spaces counts as empty and is refused.
                String name = mNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(this, "请输入家庭名称");
                    return;
                }
                if (!mSending) {
                    mSending = true;
                    // Only the name is checked; the address may be empty.
                    mGetHomeInitBiz.request(name, mAddressEt.getText().toString().trim(), "", "", "", "", "", "");
                }
                break;
            }
        }
    }

    @Override
    public void onSuccess(String result) {
        mSending = false;
        ToastUtil.show(this, "创建成功");
        sendBroadcast(BroadCastCode.ADD_MY_HOME_SUCESS);
        finish();
    }

    @Override
    public void onFailure(String msg, int status) {
        // Clearing the flag lets save be tapped again after a failure.
        mSending = false;
        ToastUtil.show(this, msg);
    }
}
