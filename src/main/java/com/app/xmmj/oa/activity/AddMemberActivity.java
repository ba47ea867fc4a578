/*
 * Adds a user, whose name and phone arrive from the caller, as a member of a chosen department. It
 * can also add that user to a chat group. The complete button sends the add request once; the
 * isrequest flag blocks repeat taps until an outcome clears it. After the member is added, an
 * optional update request is sent when a source type was given. If a group id was given, the user
 * is then added to that group; a failed group add offers to recreate the group. Every path after a
 * successful add finishes with RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.AddGroupMemberBiz;
import com.app.xmmj.biz.GetCameraUserUpdataBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.biz.OAAddMemberBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class AddMemberActivity extends BaseActivity implements View.OnClickListener, OAAddMemberBiz.OnAddMemberListener {

    private TextView mTvName;
    private TextView mTvPhone;
    private LinearLayout mBtnDepartment;
    private TextView mTvDepartment;
    private OAAddMemberBiz mAddMemberBiz;
    private String mUsername;
    private String mPhone;
    private String mGroupId;
    private String mGroupName;
    private String mUserId;
    private String mDepartment_id;
    private String fromtype;
    /**
     * Guards against duplicate submissions; it is cleared on failure and on each finishing path
     * that goes through a group add or ends without one.
     */
    private boolean isrequest = false;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_add_member_activity);
        new TitleBuilder(this)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.add_members)
                .setRightText(R.string.complete).setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mTvName = (TextView) findViewById(R.id.member_tv_name);
        mTvPhone = (TextView) findViewById(R.id.member_tv_phone);
        mBtnDepartment = (LinearLayout) findViewById(R.id.member_btn_department);
        mTvDepartment = (TextView) findViewById(R.id.member_tv_department);
        mBtnDepartment.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mUsername = mBundle.getString("extra:username");
            mPhone = mBundle.getString("extra:phone");
            mGroupId = mBundle.getString("extra:group_id");
            mGroupName = mBundle.getString("extra:title");
            mUserId = mBundle.getString("extra:member_id");
            fromtype = mBundle.getString("extra:from_where");
        }
        // Both name and phone must be present for the request helpers to be created, and they are
        // also the only values shown on screen.
        if (!TextUtils.isEmpty(mUsername) && !TextUtils.isEmpty(mPhone)) {
            mTvName.setText(mUsername);
            mTvPhone.setText(mPhone);
            mAddMemberBiz = new OAAddMemberBiz(this);
            mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
                @Override
                public void onSuccess(String success) {
                    ToastUtil.show(AddMemberActivity.this, success);
                }

                @Override
                public void onFail(String error, int errorNo) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                if (!isrequest) {
                    isrequest = true;
                    // If no department has been picked, mDepartment_id is still null when the
                    // request is sent.
                    mAddMemberBiz.request(mPhone, mUsername, mDepartment_id);
                }
                break;
            case R.id.member_btn_department://选择部门
                startActivityForResult(SelectDepartmentActivity.class, ActivityRequestCode.REQUEST_CODE_DEPARTMENT);
                break;
        }
    }

    @Override
    public void onSuccess() {
        if (!TextUtils.isEmpty(fromtype)) {
            // This update runs alongside the rest and is not waited for. Its success only shows a
            // toast, and its failure is ignored.
            mGetCameraUserUpdataBiz.request(mUserId, DaoSharedPreferences.getInstance().getCompanyId(), "", fromtype);
        }
        // With a group id, finishing is delayed until the group add reports back; without one, the
        // screen finishes at once.
        if (!TextUtils.isEmpty(mGroupId)) {
            addMemberToGroup(mGroupId, mGroupName, mUserId);
        } else {
            isrequest = false;
            setResult(RESULT_OK);
            finish();
        }
    }

    private void addMemberToGroup(String mGroupId, String mGroupName, String mUserId) {
        AddGroupMemberBiz mAddGroupMemberBiz = new AddGroupMemberBiz(new AddGroupMemberBiz.OnAddGroupMemberListener() {
            @Override
            public void onAddSuccess() {
                isrequest = false;
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onAddFail(String msg, int code) {
                isrequest = false;
                showPopView();
            }
        });
        // The group request gets a one-element list in which only the user id is set.
        List<CommunicationUser> communicationUserList = new ArrayList<CommunicationUser>();
        CommunicationUser communicationUser = new CommunicationUser();
        communicationUser.setId(mUserId);
        communicationUserList.add(communicationUser);
        mAddGroupMemberBiz.request(mGroupId, mGroupName, communicationUserList);
    }

    /**
     * Both answers finish with RESULT_OK because the member itself was already added. Only the
     * positive answer also broadcasts a request to create a new group.
     */
    private void showPopView() {
        new CustomDialog.Builder(this).setMessage("您的群组已解散，是否要重新创建新群组？")
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                sendBroadcast(BroadCastCode.NEED_CREATE_GROUP_SUCCESS);
                                dialog.dismiss();
                                setResult(RESULT_OK);
                                finish();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                setResult(RESULT_OK);
                                finish();
                            }
                        }).create().show();
    }

    @Override
    public void onFailure(String msg, int code) {
        isrequest = false;
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) return;
        if (requestCode == ActivityRequestCode.REQUEST_CODE_DEPARTMENT) {
            OADepartmentListBean bean = data.getParcelableExtra("extra:bean");
            // The department id is stored even when the title is empty; in that case the
            // previously shown text is kept.
            if (bean != null) {
                String text = bean.title;
                if (!TextUtils.isEmpty(text)) {
                    mTvDepartment.setText(text);
                }
                mDepartment_id = bean.id;
            }
        }
    }
}
