/*
 * Lets the user write a report with a title, content, pictures, attachments and receivers, then
 * submits it as either a new report or an edit of an existing one. The `extra:is_edit` and
 * `extra:info` intent extras pick the mode: edit mode refills the fields from the passed detail
 * bean and reuses its receiver ids, while create mode adds a receiver-picker fragment.
 * `initialize` uses the views bound in `findView`, so it relies on `findView` having run first. A
 * submit click validates the input and sends one request through the release or edit business
 * object. Both callbacks clear the in-flight flag, and on success they set `RESULT_OK`, flag the
 * created-report list for refresh and close the screen.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.OAReportDetailsBean;
import com.app.xmmj.oa.biz.OAReportEditBiz;
import com.app.xmmj.oa.biz.OAReportReleaseBiz;
import com.app.xmmj.oa.fragment.OAAddAvatarFragment;
import com.app.xmmj.oa.fragment.OAMyCreateReportFragment;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

public class ReportReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OAReportReleaseBiz.OnCallbackListener {

    private EditText mEtTitle;
    private EditText mEtContent;
    private TextView mSubmittv;
    /**
     * Set before a request is sent and cleared in every success and failure callback, so repeated
     * taps on submit cannot send a second request while one is pending.
     */
    private boolean isrequesting = false;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private OAReportReleaseBiz mReleaseBiz;
    // 添加联络人
    private ArrayList<OAAddAvatarFragment> mFragments;
    private FragmentManager mFragmentManager;
    /**
     * Chooses the title text, which fragments are added, where the receiver ids come from and
     * which business object submits.
     */
    private boolean isEdit = false;
    /**
     * Report being edited, read from the intent; in create mode it may be null and is only read
     * inside edit-mode branches.
     */
    private OAReportDetailsBean mDetailBean;
    private OAReportEditBiz mEditBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_report_release_activity);
    }

    @Override
    protected void findView() {
        mEtTitle = (EditText) findViewById(R.id.report_et_title);
        mEtContent = (EditText) findViewById(R.id.report_et_content);
        mSubmittv = (TextView) findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Defaults to create mode when the extra is absent.
        isEdit = getIntent().getBooleanExtra("extra:is_edit", false);
        mDetailBean = getIntent().getParcelableExtra("extra:info");
        if (isEdit) {
            new TitleBuilder(this).setLeftText(R.string.back)
                    .setLeftOnClickListener(this)
                    .setTitleText("编辑联络")
                    .build();

        } else {
            new TitleBuilder(this).setLeftText(R.string.back)
                    .setLeftOnClickListener(this)
                    .setTitleText("发起联络")
                    .build();
        }
        // Created in both modes and notified through this activity's `onSuccess`/`onFailure`,
        // although only create mode sends requests with it.
        mReleaseBiz = new OAReportReleaseBiz(this);
        if (isEdit) {
            mFragmentManager = getSupportFragmentManager();
            mPictureFragment = UploadPictureFragment.newInstance();
            mFragmentManager.beginTransaction().add(R.id.announcement_add_picture, mPictureFragment).commit();
            // `commit()` runs the transaction asynchronously, so the fragment's views may not
            // exist yet; the existing images are filled in only once the fragment reports it was
            // created.
            mPictureFragment.setmOnFragmentCreateListener(new UploadPictureFragment.onFragmentCreateListener() {
                @Override
                public void oncreatesuc() {
                    if (mDetailBean != null) {
                        mPictureFragment.setDetailData(mDetailBean.image);
                        mPictureFragment.setShowEdit();
                    }
                }
            });
            mPictureFragment.setmIsToCrop(false);
            mAnnexFragment = UploadAnnexFragment.newInstance();
            mFragmentManager.beginTransaction().add(R.id.announcement_add_annex, mAnnexFragment).commit();

            mAnnexFragment.setmOnFragmentCreateListener(new UploadAnnexFragment.onFragmentCreateListener() {
                @Override
                public void oncreatesuc() {
                    if (mDetailBean != null) {
                        mAnnexFragment.setDetailData(mDetailBean.attach);
                        mAnnexFragment.setShowEdit();
                    }
                }
            });
            // Edit mode reads `mDetailBean` directly here, so it expects the `extra:info` extra to
            // be present whenever `extra:is_edit` is true.
            mEtTitle.setText(mDetailBean.title);
            mEtContent.setText(mDetailBean.content);
        } else {
            mFragmentManager = getSupportFragmentManager();
            mPictureFragment = UploadPictureFragment.newInstance();
            mFragmentManager.beginTransaction().add(R.id.announcement_add_picture, mPictureFragment).commit();
            mPictureFragment.setmIsToCrop(false);
            mAnnexFragment = UploadAnnexFragment.newInstance();
            mFragmentManager.beginTransaction().add(R.id.announcement_add_annex, mAnnexFragment).commit();
            // `mFragments` exists only in create mode, which is why `getID` reads it only when not
            // editing.
            mFragments = new ArrayList<>();
            addFragment(0, R.id.range_receiver, R.string.receiver,
                    false);

        }
        // Edit results come back through this anonymous listener rather than the activity's own
        // callbacks, but they do the same: clear the flag, report, refresh and finish.
        mEditBiz = new OAReportEditBiz(new OAReportEditBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                isrequesting = false;
                ToastUtil.show(ReportReleaseActivity.this, "编辑成功");
                setResult(RESULT_OK);
                OAMyCreateReportFragment.isRefresh = true;
                finish();

            }

            @Override
            public void onFailure(String message, int code) {
                isrequesting = false;
                ToastUtil.show(ReportReleaseActivity.this, ""+message);
            }
        });
    }

    /**
     * Adds a member-picker fragment whose arguments carry the title text, single-choice flag and
     * an `is_self` flag fixed to false.
     */
    private void addFragment(int type, int containerId, int title, boolean radio) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra:title", getString(title));
        bundle.putBoolean("extra:radio", radio);
        bundle.putBoolean("extra:is_self", false);
        mFragments.add(OAAddAvatarFragment.newInstance(bundle));
        // Reads back by index `type`, so `type` must equal the list size before the add; the one
        // call passes 0 to an empty list.
        transaction.add(containerId, mFragments.get(type));
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.submit_tv:
                String title = mEtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, R.string.please_enter_a_title);
                    return;
                }
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, R.string.please_enter_the_content);
                    return;
                }

                // In edit mode this returns the report's stored receiver ids, so the check only
                // fails there when the bean has none.
                String id = getID(0);
                if (TextUtils.isEmpty(id)) {
                    ToastUtil.show(this, "请添加接收人");
                    return;
                }
                ArrayList<String> images = mPictureFragment.getList();
                ArrayList<OAAnnexBean> attach = mAnnexFragment.getList();
                // Validation has passed at this point; a tap while a request is pending is
                // silently ignored.
                if (!isrequesting) {
                    isrequesting = true;
                    if (isEdit) {
                        // Editing resends the original receiver ids, so receivers cannot be
                        // changed in this mode.
                        mEditBiz.request(mDetailBean.id, title, content, mDetailBean.receive_ids, null, images, attach);
                    } else {
                        mReleaseBiz.request(title, content, id, null, images, attach);
                    }

                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press, including the title's back button, asks for confirmation, and the
        // screen closes only when the positive button is chosen.
        new CustomDialog.Builder(this).setTitle(isEdit ? "是否取消编辑？" : "是否取消创建？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReportReleaseActivity.this.finish();
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Returns receiver ids as one comma-separated string, or null when there are none, which the
     * submit check treats as missing.
     */
    private String getID(int type) {
        String id = null;
        if (isEdit) {
            if (mDetailBean != null) {
                id = mDetailBean.receive_ids;
            }
        } else {
            // `type` indexes `mFragments`; only index 0 exists.
            ArrayList<OAMemberListBean> list = mFragments.get(type).getList();
            if (list != null && list.size() != 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    OAMemberListBean bean = list.get(i);
                    buffer.append(bean.id);
                    buffer.append(",");
                }
                buffer.substring(0, buffer.length() - 1);
                // Each id was followed by a comma, so the last character is cut off: ids 3 and 7
                // build "3,7," and return "3,7".
                id = buffer.toString().trim().substring(0, buffer.length() - 1);

            }
        }

        return id;
    }


    /**
     * Called by the release business object after a new report is created.
     */
    @Override
    public void onSuccess() {
        isrequesting = false;
        ToastUtil.show(this, "发布成功");
        setResult(RESULT_OK);
        OAMyCreateReportFragment.isRefresh = true;
        finish();
    }

    @Override
    public void onFailure(String message, int code) {
        isrequesting = false;
        ToastUtil.show(this, ""+message);
    }

    /**
     * Adds nothing to the superclass handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
