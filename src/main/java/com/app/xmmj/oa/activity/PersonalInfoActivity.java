/*
 * Shows one staff member's profile from a roster-details request and can open a chat profile from
 * the avatar. initialize reads the member id and a status flag from the extras, sets the title and
 * fires the request. Its onSuccess fills in the avatar, name, phone, department and sex. A
 * department chosen in SelectDepartmentActivity comes back through onActivityResult, which sends
 * an edit request and updates the label at once. When such a change was made, leaving via the back
 * text returns RESULT_OK to the caller.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.bean.OARosterDetailsBean;
import com.app.xmmj.oa.biz.OAEditMemberBiz;
import com.app.xmmj.oa.biz.OARosterDetailsBiz;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 个人信息
 */

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener,
        OARosterDetailsBiz.OnCallbackListener, OAEditMemberBiz.OnEditListener {

    // 员工编号
    private String mId;
    // 判断是否进入单聊页
    private String mFriend;
    /**
     * Name and phone are kept from onSuccess because the edit request resends them with the new
     * department. They stay null if the response had them empty.
     */
    private String mPhone;
    private String mName;

    private OAEditMemberBiz mEditMemberBiz;

    private ImageView mAvatar;
    private TextView mTvName;
    private TextView mTvPhone;
    private LinearLayout mBtnDepartment;
    private TextView mTvDepartment;
    private TextView mTvSex;
    private ImageView mIvDepartment;
    /**
     * true when viewing one's own profile. Only the title differs between the two cases in
     * initialize, and onSuccess skips the admin check for it.
     */
    private boolean status = false;
    //是否修改的数据
    private boolean isChangeData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_personal_info_activity);
    }

    @Override
    protected void findView() {
        mAvatar = (ImageView) findViewById(R.id.info_avatar);
        mTvName = (TextView) findViewById(R.id.info_tv_name);
        mTvPhone = (TextView) findViewById(R.id.info_tv_phone);
        mBtnDepartment = (LinearLayout) findViewById(R.id.info_btn_department);
        mTvDepartment = (TextView) findViewById(R.id.info_tv_department);
        mIvDepartment = (ImageView) findViewById(R.id.info_iv_department);
        mTvSex = (TextView) findViewById(R.id.info_tv_sex);
        // Only the avatar gets a click listener here; the back text is wired through TitleBuilder
        // in initialize.
        mAvatar.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is set up: no title, no request and no edit helper.
        if (extras == null) {
            return;
        }

        mId = extras.getString("extra:id");
        status = extras.getBoolean("extra:status", false);
        String title;
        // status=true 个人信息 不可点击 false 其他员工信息 判断是否是管理员
        if (status) {
            title = getString(R.string.my_information);
            mBtnDepartment.setClickable(false);
            mIvDepartment.setVisibility(View.GONE);
        } else {
            title = getString(R.string.staff_information);
            mBtnDepartment.setClickable(false);
            mIvDepartment.setVisibility(View.GONE);
        }
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(title)
                .build();

        // Results arrive in onSuccess or onFailure on this activity.
        new OARosterDetailsBiz(this).request(mId);

        // onActivityResult relies on this helper to send department edits.
        mEditMemberBiz = new OAEditMemberBiz(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left_tv:
                if (isChangeData) {
                    setResult(RESULT_OK);
                }
                finish();
                break;

            case R.id.info_avatar: // 进入单聊
                // mFriend is null until onSuccess runs, so a tap before the details load opens the
                // stranger profile. Only the value "1" opens the friend profile.
                if (!TextUtils.isEmpty(mFriend) && "1".equals(mFriend)) {
                    intent = new Intent(PersonalInfoActivity.this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", mId);
                    startActivity(intent);
                } else {
                    intent = new Intent(PersonalInfoActivity.this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", mId);
                    startActivity(intent);
                }
                break;

            case R.id.info_btn_department:
                // Request code 259 is matched in onActivityResult.
                startActivityForResult(SelectDepartmentActivity.class, 259);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(OARosterDetailsBean bean) {
        if (bean == null) {
            return;
        }
        mFriend = bean.friend;
        OAImageLoader.displayImage(bean.avatar, mAvatar);
        if (!TextUtils.isEmpty(bean.name)) {
            mTvName.setText(bean.name);
            mName = bean.name;
        }
        if (!TextUtils.isEmpty(bean.telephone)) {
            mTvPhone.setText(bean.telephone);
            mPhone = bean.telephone;
        }

        mTvDepartment.setText(TextUtils.isEmpty(bean.department) ? "" : bean.department);
        // An empty gender counts as 0. For example, "2" shows 女, while 0 or any other number
        // leaves the sex text unchanged. A non-numeric string makes Integer.valueOf throw
        // NumberFormatException.
        int gender = Integer.valueOf(TextUtils.isEmpty(bean.gender) ? "0" : bean.gender);
        switch (gender) {
            case 1:
                mTvSex.setText("男");
                break;

            case 2:
                mTvSex.setText("女");
                break;
        }
        // 用户是否是公司的管理员1，0:不是 1：是
        if (!status) {
            // is_admin is parsed the same way, and both 0 and 1 keep the department row locked.
            int is_admin = Integer.valueOf(TextUtils.isEmpty(bean.is_admin) ? "0" : bean.is_admin);
            switch (is_admin) {
                case 0:
                    mBtnDepartment.setClickable(false);
                    mIvDepartment.setVisibility(View.GONE);
                    break;

                case 1:
                    mBtnDepartment.setClickable(false);
                    mIvDepartment.setVisibility(View.GONE);
                    break;
            }
        }

    }

    @Override
    public void onFailure(String message, int responseCode) {
        ToastUtil.show(PersonalInfoActivity.this, message);
    }

    /**
     * Nothing happens on a successful edit, because the label was already updated in
     * onActivityResult.
     */
    @Override
    public void onEditSuccess() {

    }

    @Override
    public void onEditFailure(String message, int responseCode) {
        ToastUtil.show(PersonalInfoActivity.this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (259 == requestCode) {
            // Expects data to carry the chosen department under extra:bean.
            OADepartmentListBean bean = data.getParcelableExtra("extra:bean");

            if (!TextUtils.isEmpty(bean.id)) {
                if (!isChangeData) {
                    // Marks the change so that leaving by the back text returns RESULT_OK.
                    isChangeData = true;
                }
                // The label is updated without waiting for the edit result; a failure only shows a
                // toast through onEditFailure.
                mEditMemberBiz.request(mId, mName, mPhone, bean.id, null);
                mTvDepartment.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
            }
        }
    }
}
