/*
 * Shows one member's profile by id. initialize reads "extra:id" and "extra:department" from the
 * intent, shows the department text at once, then requests the details through OARosterDetailsBiz.
 * onSuccess fills the avatar, name, gender label, phone, address, three formatted dates and the
 * contact, and hides the privacy block when is_admin is "1". The address from that reply is kept
 * in mAddress, which a click on the address row passes to OAEditTextActivity; until the reply
 * arrives mAddress is null, so that click only shows a toast.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OARosterDetailsBean;
import com.app.xmmj.oa.biz.OARosterDetailsBiz;
import com.app.xmmj.oa.biz.OARosterDetailsBiz.OnCallbackListener;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 花名册-详情
 *
 */
public class OARosterDetailsActivity extends BaseActivity implements OnClickListener, OnCallbackListener {

    private OARosterDetailsBiz mDetailsBiz;
    /**
     * Raw address from the last successful reply; null before any reply, and it may still be null
     * or empty afterwards.
     */
    private String mAddress;

    private ImageView mAvatar;
    private TextView mTvName, mTvSex, mTvMobile, mTvDepartment, mTvAddress;
    private LinearLayout mPrivacy;
    private TextView mTvBirth, mTvContact, mTvEntry, mTvGraduation;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_roster_details);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.view_staff).build();
    }

    @Override
    protected void findView() {
        mAvatar = (ImageView) findViewById(R.id.roster_avatar);
        mTvName = (TextView) findViewById(R.id.roster_tv_name);
        mTvSex = (TextView) findViewById(R.id.roster_tv_sex);
        mTvMobile = (TextView) findViewById(R.id.roster_tv_mobile);
        mTvDepartment = (TextView) findViewById(R.id.roster_tv_department);
        mTvAddress = (TextView) findViewById(R.id.roster_tv_address);
        mPrivacy = (LinearLayout) findViewById(R.id.roster_privacy);
        mTvBirth = (TextView) findViewById(R.id.roster_tv_birthday);
        mTvContact = (TextView) findViewById(R.id.roster_tv_contact);
        mTvEntry = (TextView) findViewById(R.id.roster_tv_entry);
        mTvGraduation = (TextView) findViewById(R.id.roster_tv_graduation);
        findViewById(R.id.address_fl).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        String id = getIntent().getExtras().getString("extra:id");
        String mDepartmentStr = getIntent().getExtras().getString("extra:department");
        // A missing department extra is shown as empty text.
        if (TextUtils.isEmpty(mDepartmentStr)) {
            mDepartmentStr = "";
        }
        // The department comes from the calling screen, not from the details reply, so it shows
        // before the request returns.
        mTvDepartment.setText(mDepartmentStr);
        mDetailsBiz = new OARosterDetailsBiz(this);
        mDetailsBiz.request(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.address_fl:
                // With no address, or before the reply has arrived, the click shows a toast and
                // opens nothing.
                if (mAddress == null || mAddress.length() == 0) {
                    ToastUtil.show(this, "该用户尚未填写地址");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("extra:content", mAddress);
                //4:联系地址
                bundle.putInt("extra:status", 4);
                startIntent(OAEditTextActivity.class, bundle);
            default:
                break;
        }
    }

    @Override
    public void onSuccess(OARosterDetailsBean bean) {
        OAImageLoader.displayImage(bean.avatar, mAvatar);
        mTvName.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        // Gender codes map to labels: "1" gives 男, "2" gives 女, and any other value, null
        // included, gives 保密.
        if ("1".equals(bean.gender)) {
            mTvSex.setText("男");
        } else if ("2".equals(bean.gender)) {
            mTvSex.setText("女");
        } else {
            mTvSex.setText("保密");
        }
        // When is_admin is "1" the privacy block is hidden; for any other value, null included, it
        // is shown.
        if ("1".equals(bean.is_admin)) {
            mPrivacy.setVisibility(View.GONE);
        } else {
            mPrivacy.setVisibility(View.VISIBLE);
        }
        mTvMobile.setText(TextUtils.isEmpty(bean.telephone) ? "" : bean.telephone);
        mTvAddress.setText(TextUtils.isEmpty(bean.address) ? "" : bean.address);
        // The row shows "" for an empty address, while mAddress keeps the raw value that the click
        // check tests.
        mAddress = bean.address;
        // All three dates are formatted with the same yyyy-MM-dd pattern through
        // OATimeUtils.getTime.
        mTvBirth.setText(OATimeUtils.getTime(bean.birthday, "yyyy-MM-dd"));
        mTvContact.setText(bean.urgent_contact);
        mTvEntry.setText(OATimeUtils.getTime(bean.work_time, "yyyy-MM-dd"));
        mTvGraduation.setText(OATimeUtils.getTime(bean.graduate_time, "yyyy-MM-dd"));
    }

    @Override
    public void onFailure(String error, int errorNo) {
        ToastUtil.show(this, error + "");
    }

}
