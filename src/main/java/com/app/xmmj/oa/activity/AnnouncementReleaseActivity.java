/*
 * Form for writing a new announcement: title, content, department signature, one receiver picker
 * fragment, and picture and attachment upload fragments. initialize adds the fragments and fills
 * in the signature from GetDepartmentNameBiz. On submit the required fields are checked, the
 * receiver ids are joined, and all of it is sent through OAAnnouncementReleaseBiz. isrequest
 * blocks repeat submits until a failure clears it. On success the screen returns RESULT_OK, which
 * the list screen uses to reload.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAAnnouncementDetailsBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.GetDepartmentNameBiz;
import com.app.xmmj.oa.biz.OAAnnouncementReleaseBiz;
import com.app.xmmj.oa.fragment.OAAddAvatarFragment;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 编写公告
 */
public class AnnouncementReleaseActivity extends BaseFragmentActivity implements View.OnClickListener,
        OAAnnouncementReleaseBiz.OnCallbackListener {
    private EditText mEtTitle;
    private EditText mEtContent;
    private TextView mSubmittv;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private ArrayList<OAAddAvatarFragment> mFragments;
    private OAAnnouncementReleaseBiz mReleaseBiz;
    /**
     * Set when a release request is sent and cleared only in onFailure, so a second tap while
     * waiting sends nothing.
     */
    private boolean isrequest = false;
    /**
     * Forwarded to the receiver picker fragment as "extra:type_id".
     */
    private int institutiontype = 3;
    private EditText etDepartmentName;
    private String departmentStr;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_announcement_release_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("新建公告").build();
    }

    @Override
    protected void findView() {
        mEtTitle = findViewById(R.id.announcement_et_title);
        mEtContent = findViewById(R.id.announcement_et_content);
        etDepartmentName = findViewById(R.id.etDepartmentName);
        mSubmittv = findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent data = getIntent();
        institutiontype = data.getIntExtra("extra:type_id", 3);

        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.announcement_add_picture, mPictureFragment).commit();
        // Pictures picked for the announcement are used without cropping.
        mPictureFragment.setmIsToCrop(false);
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.announcement_add_annex, mAnnexFragment).commit();
        mFragments = new ArrayList<>();

        // Index 0 must line up with getID(0) in onClick; false is stored under "extra:radio".
        addFragment(0, R.id.range_receiver, R.string.receiver, false);

        mReleaseBiz = new OAAnnouncementReleaseBiz(this);

        new GetDepartmentNameBiz(new GetDepartmentNameBiz.OnListener() {
            @Override
            public void onSuccess(OAAnnouncementDetailsBean bean) {
                // Uses the department signature when it is present and otherwise falls back to the
                // company name; the user can still edit the field.
                departmentStr = TextUtils.isEmpty(bean.department_sign) ? bean.company_name : bean.department_sign;
                etDepartmentName.setText(departmentStr);
            }

            @Override
            public void onFail(String message, int code) {

            }
        }).request("");
    }

    /**
     * index has to equal the position the new fragment takes in mFragments, because the fragment
     * is appended and then read back with get(index).
     */
    private void addFragment(int index, int viewId, int name, boolean isCompany) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle data = new Bundle();
        data.putString("extra:title",getString(name));
        data.putBoolean("extra:radio",isCompany);
        data.putBoolean("extra:is_self",false);
        data.putInt("extra:type_id",institutiontype);
        mFragments.add(OAAddAvatarFragment.newInstance(data));
        transaction.add(viewId, mFragments.get(index));
        transaction.commit();
    }

    /**
     * Joins the selected members' ids with commas, for example ids 12 and 34 build "12,34," and
     * the returned string drops the final comma to give "12,34"; returns null when nothing is
     * selected.
     */
    private String getID(int index) {
        ArrayList<OAMemberListBean> tmp = mFragments.get(index).getList();
        if (tmp == null || tmp.size() == 0)
            return null;
        StringBuffer date_receiver_id = new StringBuffer();
        for (int i = 0; i < tmp.size(); i++) {
            date_receiver_id.append(tmp.get(i).id);
            date_receiver_id.append(",");
        }
        // 去掉末尾多余的逗号
        date_receiver_id.substring(0, date_receiver_id.length() - 1);
        return date_receiver_id.toString().trim().substring(0,date_receiver_id.length() - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.submit_tv:
                String title = mEtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(AnnouncementReleaseActivity.this, R.string.please_enter_a_title);
                    return;
                }
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(AnnouncementReleaseActivity.this, R.string.please_enter_the_content);
                    return;
                }
                // Submission needs a non-empty signature, whether it was filled in by the
                // department lookup or typed by the user.
                String departmentName = etDepartmentName.getText().toString().trim();
                if (TextUtils.isEmpty(departmentName)) {
                    ToastUtil.show(AnnouncementReleaseActivity.this, "请填写部门署名");
                    return;
                }
                // 主送对象
                String date_receiver_id = getID(0);
                ArrayList<String> picture = mPictureFragment.getList();
                ArrayList<OAAnnexBean> annex = mAnnexFragment.getList();
                // Only the first tap sends a request; further taps are ignored until onFailure
                // resets the flag.
                if (!isrequest) {
                    isrequest = true;
                    mReleaseBiz.request(title, content, null, date_receiver_id, picture, annex,departmentName);
                }
                break;
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(AnnouncementReleaseActivity.this, "发布成功");
        // RESULT_OK is what makes the list screen reload page 1 after this screen finishes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String message, int code) {
        // Clearing the flag lets the user correct the form and submit again.
        isrequest = false;
        ToastUtil.show(AnnouncementReleaseActivity.this, "" + message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
