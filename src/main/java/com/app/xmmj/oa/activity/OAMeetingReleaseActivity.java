/*
 * Builds the form for starting a meeting and submits it through OAMeetingReleaseBiz. The form
 * takes a title, content, a picked time, pictures, attachments and participants. The base class
 * calls onCreate, findView and initialize in that order, and initialize must read the type id
 * before addFragment so the participant fragment receives it. The submit click validates fields in
 * order, then sends one request. The isrequest flag blocks repeat submits until onFailure clears
 * it. onSuccess returns RESULT_OK to the caller and closes the screen.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAMeetingReleaseBiz;
import com.app.xmmj.oa.fragment.OAAddAvatarFragment;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 发起会议
 */
public class OAMeetingReleaseActivity extends BaseFragmentActivity
        implements View.OnClickListener, OAMeetingReleaseBiz.OnCallbackListener, OnDateSetListener {

    private EditText mEtTiele;
    private EditText mEtContent;
    private TextView mTvTime;
    private TextView mTvSponsor;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;

    private OAAddAvatarFragment mAddAvatarFragment;
    private OATimePickerDialog mTimePickerDialog;
    private OAMeetingReleaseBiz mMeetingReleaseBiz;
    /**
     * Set just before a request is sent and cleared only in onFailure; success finishes the
     * activity, so the flag never needs resetting there.
     */
    private boolean isrequest = false;
    /**
     * Defaults to 3 and is replaced from the "extra:type_id" extra in initialize, then forwarded
     * to the participant fragment's arguments.
     */
    private int institutiontype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_meeting_release);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.the_launch_meeting)
                .build();
    }

    @Override
    protected void findView() {
        mEtTiele = (EditText) findViewById(R.id.meeting_et_title);
        mEtContent = (EditText) findViewById(R.id.meeting_et_content);
        mTvTime = (TextView) findViewById(R.id.meeting_tv_time);
        mTvSponsor = (TextView) findViewById(R.id.meeting_tv_sponsor);

        findViewById(R.id.meeting_btn_sure).setOnClickListener(this);
        mTvTime.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Must run before addFragment, which copies this value into the participant fragment's
        // Bundle.
        institutiontype=getIntent().getIntExtra("extra:type_id",3);
        addFragment();
        mMeetingReleaseBiz = new OAMeetingReleaseBiz(this);
        UserInfo user = DaoSharedPreferences.getInstance().getUserInfo();
        // The sponsor is always the logged-in user; a missing name shows as blank instead of
        // "null".
        mTvSponsor.setText(TextUtils.isEmpty(user.name) ? "" : user.name);
        // Picks full date and time with cyclic wheels; the chosen value comes back through
        // onDateSet, which fills mTvTime.
        mTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(this)
                .setCyclic(true)
                .setType(Type.ALL)
                .build();
    }

    private void addFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Bundle args = new Bundle();
        // Arguments read by the participant fragment; the title says participants default to
        // everyone when none are chosen.
        args.putString("extra:title", "参与人(未选择,则默认所有人)");
        args.putBoolean("extra:radio", false);
        args.putBoolean("extra:is_self", false);
        args.putInt("extra:type_id",institutiontype);

        mAddAvatarFragment = OAAddAvatarFragment.newInstance(args);
        mPictureFragment = UploadPictureFragment.newInstance();
        mAnnexFragment = UploadAnnexFragment.newInstance();

        // Each fragment goes into its own container in a separate transaction; the submit handler
        // later reads their lists through these same references.
        manager.beginTransaction()
                .add(R.id.meeting_container_add_picture, mPictureFragment)
                .commit();
        manager.beginTransaction()
                .add(R.id.meeting_container_annex, mAnnexFragment)
                .commit();
        manager.beginTransaction()
                .add(R.id.meeting_container_partin, mAddAvatarFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        String content;
        switch (v.getId()) {
            case R.id.meeting_btn_sure:
                // Checks run in order (title, content, time), and the first failure shows a toast
                // and returns without sending anything.
                String title = mEtTiele.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, R.string.add_a_title);
                    return;
                }
                content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, R.string.add_the_contents_of_the_meeting);
                    return;
                }
                String time = mTvTime.getText().toString().trim();
                if (TextUtils.isEmpty(time)) {
                    ToastUtil.show(this, "请添加会议时间");
                    return;
                }
                // The time view starts with the add_meeting_time prompt text, so matching it means
                // no time was picked yet.
                if (getString(R.string.add_meeting_time).equals(time)) {
                    ToastUtil.show(this, "请添加会议时间");
                    return;
                }
                ArrayList<String> pictures = mPictureFragment.getList();
                ArrayList<OAAnnexBean> annex = mAnnexFragment.getList();
                ArrayList<OAMemberListBean> members = mAddAvatarFragment.getList();
                // Stays null when no members are chosen or none has an id, and null is what gets
                // sent in that case.
                String participants = null;
                if (members != null && members.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (OAMemberListBean u : members) {
                        if (!TextUtils.isEmpty(u.id)) {
                            sb.append(u.id).append(",");
                        }
                    }

                    // Drops the trailing comma: ids "12" and "7" build "12,7," and the substring
                    // keeps "12,7".
                    if (sb.length() > 0) {
                        participants = sb.toString().trim().substring(0, sb.length() - 1);
                    }
                }

                // Ignores taps while a request is still pending, so a double tap cannot publish
                // the meeting twice.
                if (!isrequest) {
                    isrequest = true;
                    mMeetingReleaseBiz.request(title, content, time, pictures, annex, participants);
                }
                break;
            case R.id.meeting_tv_time:
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
                break;
            // Back text in the title bar simply closes the form without saving.
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "发布成功");
        // The caller opens this screen with startActivityForResult, so RESULT_OK lets it react to
        // the new meeting.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        // Re-enables the submit button's request path so the user can retry after the error toast.
        isrequest = false;
        ToastUtil.show(this, "" + msg);
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millSeconds) {
        // Formats as "yyyy-MM-dd HH:mm", and this text is what onClick validates and sends as the
        // meeting time.
        String text = OATimeUtils.getTime(millSeconds, "yyyy-MM-dd HH:mm");
        mTvTime.setText(text);
    }
}
