/*
 * Builds a form for publishing a study item: title, content and department signature fields, an
 * image upload fragment, an attachment upload fragment and one receiver-picker fragment, all sent
 * through OAAnnouncementReleaseBiz.requestStudy. initialize reads the type id before it creates
 * the receiver picker, because the picker's arguments carry that id. It also fills the signature
 * field from GetDepartmentNameBiz. The submit click checks the three text fields in order, gathers
 * the fragments' lists and sends one request. The biz calls back onSuccess, which closes the
 * screen with RESULT_OK, or onFailure, which allows another submit.
 */
package com.app.xmmj.oa.activity;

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
 * 新建学习
 */
public class OAStudyReleaseActivity extends BaseFragmentActivity implements View.OnClickListener , OAAnnouncementReleaseBiz.OnCallbackListener {

    /**
     * 主题
     */
    private EditText mEtTitle;

    /**
     * 内容
     */
    private EditText mEtContent;

    /**
     * 部门名称
     */
    private EditText etDepartmentName;

    /**
     * 图片
     */
    private UploadPictureFragment mPictureFragment;

    /**
     * 附件
     */
    private UploadAnnexFragment mAnnexFragment;

    /**
     * 提交
     */
    private TextView mSubmittv;

    /**
     * Receiver-picker fragments in the order they were added; getID reads them by that position,
     * so position 0 is the receiver list.
     */
    private ArrayList<OAAddAvatarFragment> mFragments;

    private OAAnnouncementReleaseBiz mReleaseBiz;

    /**
     * Set when a request is sent and cleared only in onFailure, so repeated taps on submit send at
     * most one request while it is pending; on success the activity finishes instead.
     */
    private boolean isrequest=false;

    /**
     * Type id handed to each receiver picker; stays 3 unless the launching intent supplies
     * extra:type_id.
     */
    private int institutiontype = 3;

    /**
     *部门名称
     */
    private String departmentStr;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_announcement_release_activity);

        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("新建学习")
                .build();
    }

    @Override
    protected void findView() {
        mEtTitle = (EditText) findViewById(R.id.announcement_et_title);
        mEtContent = (EditText) findViewById(R.id.announcement_et_content);
        etDepartmentName = (EditText) findViewById(R.id.etDepartmentName);

        mSubmittv = (TextView) findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        // Must run before addFragment, which copies this value into the picker's arguments.
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);

        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.announcement_add_picture, mPictureFragment).commit();
        mPictureFragment.setmIsToCrop(false);

        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.announcement_add_annex, mAnnexFragment).commit();

        mFragments = new ArrayList<>();
        // The index must equal the list position, because addFragment appends to mFragments and
        // then fetches the fragment back by this index.
        addFragment(0, R.id.range_receiver, R.string.receiver, false);

        mReleaseBiz = new OAAnnouncementReleaseBiz(this);

        GetDepartmentNameBiz biz=new GetDepartmentNameBiz(new GetDepartmentNameBiz.OnListener(){
            @Override
            public void onSuccess(OAAnnouncementDetailsBean bean) {
                // An empty department signature falls back to the company name; on failure the
                // field stays empty and submit will ask the user to fill it in.
                departmentStr=TextUtils.isEmpty(bean.department_sign)?bean.company_name:bean.department_sign;
                etDepartmentName.setText(departmentStr);
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
        biz.request("");

    }

    /**
     * 添加头像fragment
     *
     * @param index 顺序
     * @param layout
     */
    private void addFragment(int index, int layout, int TitleId, boolean isRadio) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putString("extra:title", getString(TitleId));
        args.putBoolean("extra:radio", isRadio);
        args.putBoolean("extra:is_self", false);
        // With no extra:type_id on the intent, each picker receives type id 3.
        args.putInt("extra:type_id", institutiontype);
        mFragments.add(OAAddAvatarFragment.newInstance(args));
        transaction.add(layout, mFragments.get(index));
        transaction.commit();
    }

    /**
     * Joins the ids of the members chosen in the picker at index with commas, or returns null when
     * none are chosen; for ids 5 and 7 the buffer holds "5,7," and the last character is cut to
     * give "5,7".
     */
    private String getID(int index) {
        ArrayList<OAMemberListBean> list = mFragments.get(index).getList();
        if (null == list || list.size() == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<list.size(); i++) {
            sb.append(list.get(i).id).append(",");
        }
        sb.substring(0, sb.length()-1);
        return sb.toString().trim().substring(0, sb.length()-1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.submit_tv:

                //标题
                String title = mEtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, R.string.please_enter_a_title);
                    return;
                }

                //内容
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, R.string.please_enter_the_content);
                    return;
                }

                // The signature is read back from the field, so the user's edits win over the
                // value filled in by GetDepartmentNameBiz.
                String departmentName = etDepartmentName.getText().toString().trim();
                if (TextUtils.isEmpty(departmentName)) {
                    ToastUtil.show(this, "请填写部门署名");
                    return;
                }

                //接收人
                String date_receiver_id = getID(0);

                //图片
                ArrayList<String> imagePaths = mPictureFragment.getList();
                //附件
                ArrayList<OAAnnexBean> annexBeans = mAnnexFragment.getList();

                // The flag is raised before the call so a second tap during the request does
                // nothing.
                if(!isrequest){
                    isrequest=true;
                    //请求
                    mReleaseBiz.requestStudy(title, content, null, date_receiver_id, imagePaths, annexBeans, departmentName);
                };

                break;
            default:
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "发布成功");
        // RESULT_OK tells the caller that a study item was published.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String message, int errorId) {
        // Clearing the guard lets the user correct the input and submit again.
        isrequest=false;
        ToastUtil.show(this, message + "");
    }
}
