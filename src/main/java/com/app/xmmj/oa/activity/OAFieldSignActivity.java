/*
 * Submits an out-of-office sign-in built from an OASignInMapBean passed in the extras, which
 * supplies the time (shown as HH:mm), the address and the coordinate. An OAAddPictureFragment in
 * sign_in_container collects photos. Pressing submit sends the address, the coordinate, the
 * fragment's picture ids and the trimmed remark through OAMemberSignBiz. On success the same
 * extras bundle is passed on to OASignInActivity and this screen closes; on failure the message is
 * toasted.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OASignInMapBean;
import com.app.xmmj.oa.biz.OAMemberSignBiz;
import com.app.xmmj.oa.fragment.OAAddPictureFragment;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * OAFieldSignActivity
 * 外出签到
 */
public class OAFieldSignActivity extends BaseFragmentActivity implements View.OnClickListener, TextWatcher, OAMemberSignBiz.OnCallbackListener {
    private TextView mTvTime;
    private TextView mTvAddress;
    private EditText mEtRemark;
    private TextView mTvCompany;
    private TextView mBtnSubmit;
    private OAAddPictureFragment mAddPictureFragment;
    private OAMemberSignBiz mMemberSignBiz;
    private OASignInMapBean mMapBean;
    /**
     * Kept so the unchanged incoming extras can be handed on to OASignInActivity after a
     * successful sign-in.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_field_sign);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setTitleText(R.string.field_sign)
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mTvTime = (TextView) findViewById(R.id.sign_in_time);
        mTvAddress = (TextView) findViewById(R.id.sign_in_address);
        mEtRemark = (EditText) findViewById(R.id.sign_in_remark);
        mTvCompany = (TextView) findViewById(R.id.sign_in_company);
        mBtnSubmit = (TextView) findViewById(R.id.sign_in_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mBundle = this.getIntent().getExtras();
        // The extras must contain this parcelable; without it, the getTime() call on the next line
        // throws.
        mMapBean = (OASignInMapBean) mBundle.getParcelable("extra:sign_in_map");
        mTvTime.setText(OATimeUtils.getTime(mMapBean.getTime(), "HH:mm"));
        mTvAddress.setText(mMapBean.getAddress());
        mTvCompany.setText(DaoSharedPreferences.getInstance().getCompanyName());
        mEtRemark.addTextChangedListener(this);
        mAddPictureFragment = OAAddPictureFragment.newInstance();
        FragmentTransaction fragmentTrans = this.getSupportFragmentManager().beginTransaction();
        // The fragment is attached asynchronously by commit(); its picture ids are read only when
        // submit is pressed.
        fragmentTrans.add(R.id.sign_in_container, mAddPictureFragment);
        fragmentTrans.commit();
        mMemberSignBiz = new OAMemberSignBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.sign_in_submit:
                // Ids of the pictures currently held by the fragment; submit sends them whether
                // the list is empty or not.
                ArrayList<String> pictrueIds = mAddPictureFragment.getPicId();
                String remark = mEtRemark.getText().toString().trim();
                mMemberSignBiz.request(mMapBean.getAddress(), mMapBean.getCoordinate(), pictrueIds, remark);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String remark = mEtRemark.getText().toString().trim();
        // Only warns and does not cut the text. Once the trimmed remark reaches 100 characters,
        // each further edit toasts again, for example at 100 and again at 101.
        if (!TextUtils.isEmpty(remark) && remark.length() >= 100) {
            ToastUtil.show(this, "最多输入100个字");
        }
    }

    @Override
    public void onSuccess() {
        // Passes on the same extras bundle this activity received.
        startIntent(OASignInActivity.class, mBundle);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, "" + msg);
    }
}
