/*
 * initialize reads the target ids, the hint and the length limit from the extras once. When send
 * is tapped, the trimmed text goes to one request object chosen by type. Most request objects call
 * this activity's onSuccess and onFailure directly. The moment, camera, business and archive
 * requests go through anonymous listeners that forward to the same two methods. isrequest blocks a
 * second send until a callback or an unsupported type clears it. A failure keeps the text for
 * another try. Tapping the blank area closes the screen without setting a result.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.AddMomentReplyBiz;
import com.app.xmmj.biz.SendCameraReplyBiz;
import com.app.xmmj.biz.SendDiscoverReplyBiz;
import com.app.xmmj.oa.biz.ApproveSendTrackBiz;
import com.app.xmmj.oa.biz.CommentReleaseBiz;
import com.app.xmmj.oa.biz.CrmAddOrReplyBusinessBiz;
import com.app.xmmj.oa.biz.OAAnnouncementCommentReplyBiz;
import com.app.xmmj.oa.biz.OAArchiveCommentBiz;
import com.app.xmmj.oa.biz.OAEventCommentReleaseBiz;
import com.app.xmmj.oa.biz.OAFinanceReportCommentReplyBiz;
import com.app.xmmj.oa.biz.OALogDetailReplyCommentBiz;
import com.app.xmmj.oa.biz.OAMeetingCommentReleaseBiz;
import com.app.xmmj.oa.biz.OAReportCommentReleaseBiz;
import com.app.xmmj.oa.biz.OAReprotReplyReleaseBiz;
import com.app.xmmj.oa.biz.TaskCommentReplyReleaseBiz;
import com.app.xmmj.oa.purchase.biz.SendPurchaseReplyBiz;

/**
 * 评论输入：按"type"把输入的内容发给对应的评论接口，成功后返回RESULT_OK。
 * "log_id"为被评论的对象，"comment_id"/"comment_name"为被回复的评论或人（有则为回复），
 * "comment_member_id"为审批跟进与档案回复的对象，"mDeviceInfo"为摄像头序列号，
 * "comment_max_num"为最多输入的字数。
 * type：1审批跟进 2工作汇报 3任务 4会议 5日志 6朋友圈 7事项(新闻) 8公告 9摄像头 10客户商机
 * 11财务报表 13发现留言板 14采购 15档案 16学习
 */
public class CommentInputActivity extends BaseActivity implements View.OnClickListener,
        ApproveSendTrackBiz.Callback, OAReportCommentReleaseBiz.OnCallbackListener,
        OAReprotReplyReleaseBiz.OnCallbackListener, CommentReleaseBiz.OnCallbackListener,
        TaskCommentReplyReleaseBiz.OnCallbackListener, OAMeetingCommentReleaseBiz.OnCallbackListener,
        OALogDetailReplyCommentBiz.OnCallbackListener, OAEventCommentReleaseBiz.OnCallbackListener,
        OAAnnouncementCommentReplyBiz.OnCallbackListener, OAFinanceReportCommentReplyBiz.OnCallbackListener,
        SendDiscoverReplyBiz.Callback, SendPurchaseReplyBiz.Callback {

    /** 任务评论的类别 */
    private static final String TASK_COMMENT_TYPE = "405";

    private EditText mInputEt;
    private int mType;
    private String mLogId, mCommentId, mCommentMemberId, mDeviceInfo;
    /**
     * True while a request is in flight. It is cleared by onSuccess, by onFailure, or at once for
     * an unsupported type.
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_comment_input_activity);
    }

    @Override
    protected void findView() {
        mInputEt = (EditText) findViewById(R.id.comment_input_et);
        findViewById(R.id.comment_input_send_tv).setOnClickListener(this);
        findViewById(R.id.comment_input_blank_view).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // The empty Bundle makes the reads below fall back to 0, "" or null instead of failing
            // when the Intent has no extras.
            extras = new Bundle();
        }
        // A missing type reads as 0, which no case handles, so sending would reach the default
        // branch.
        mType = extras.getInt("type");
        mLogId = extra(extras, "log_id");
        mCommentId = extra(extras, "comment_id");
        mCommentMemberId = extra(extras, "comment_member_id");
        mDeviceInfo = extra(extras, "mDeviceInfo");
        String name = extras.getString("comment_name");
        if (!TextUtils.isEmpty(name)) {
            mInputEt.setHint("回复" + name + "：");
        }
        // A limit of 0 or less, or none at all, leaves the layout's filters alone. A positive
        // limit replaces them with one length filter.
        int max = extras.getInt("comment_max_num", 0);
        if (max > 0) {
            mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }
    }

    /** 取出数字或文字的extra，缺少时为"" */
    private static String extra(Bundle extras, String key) {
        // Uses get rather than getString, so an id passed as an int or long, such as 42, arrives
        // as "42". A missing key gives "", so the isEmpty checks below work.
        Object value = extras.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_input_blank_view:
                finish();
                break;
            case R.id.comment_input_send_tv:
                // Input that is only whitespace is rejected after trimming and does not set
                // isrequest.
                String content = mInputEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请输入内容");
                    return;
                }
                // Taps while a request is outstanding are dropped silently.
                if (!isrequest) {
                    isrequest = true;
                    send(content);
                }
                break;
        }
    }

    private void send(String content) {
        // A non-empty comment_id makes this a reply for types 1, 2, 3 and 5. Types 4, 6 to 11, 14
        // and 16 pass mCommentId as it is, which may be "".
        boolean reply = !TextUtils.isEmpty(mCommentId);
        switch (mType) {
            case 1:
                // Type 1 is the only one that turns empty ids into null: a missing
                // comment_member_id or comment_id is sent as null.
                new ApproveSendTrackBiz(this).request(content, mLogId,
                        TextUtils.isEmpty(mCommentMemberId) ? null : mCommentMemberId, reply ? mCommentId : null);
                break;
            case 2:
                if (reply) {
                    new OAReprotReplyReleaseBiz(this).request(mCommentId, content);
                } else {
                    new OAReportCommentReleaseBiz(this).request(mLogId, content);
                }
                break;
            case 3:
                if (reply) {
                    // Task comments and replies both carry the fixed category 405. A reply also
                    // sends the task id from log_id.
                    new TaskCommentReplyReleaseBiz(this).request(TASK_COMMENT_TYPE, mCommentId, mLogId, content);
                } else {
                    new CommentReleaseBiz(this).request(TASK_COMMENT_TYPE, mLogId, content);
                }
                break;
            case 4:
                new OAMeetingCommentReleaseBiz(this).request(mLogId, content, mCommentId);
                break;
            case 5:
                if (reply) {
                    // Logs use one request object with two methods. A reply goes by comment id
                    // alone; a new comment goes by log id.
                    new OALogDetailReplyCommentBiz(this).replyRequest(mCommentId, content);
                } else {
                    new OALogDetailReplyCommentBiz(this).request(mLogId, content);
                }
                break;
            case 6:
                new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddListener() {
                    @Override
                    public void onAddSuccess() {
                        onSuccess();
                    }

                    @Override
                    public void onAddFail(String msg, int code) {
                        // Unqualified calls work here because this listener's methods have other
                        // names. It is different in the business and archive listeners below.
                        onFailure(msg, code);
                    }
                }).request(mLogId, content, mCommentId);
                break;
            case 7:
                new OAEventCommentReleaseBiz(this).request(mLogId, content, mCommentId);
                break;
            case 8:
                new OAAnnouncementCommentReplyBiz(this).request(mLogId, content, mCommentId);
                break;
            case 9:
                new SendCameraReplyBiz(new SendCameraReplyBiz.OnReplyListener() {
                    @Override
                    public void onReplySuccess() {
                        onSuccess();
                    }

                    @Override
                    public void onReplyFail(String error, int code) {
                        onFailure(error, code);
                    }
                }).request(mDeviceInfo, content, mCommentId);
                break;
            case 10:
                new CrmAddOrReplyBusinessBiz(new CrmAddOrReplyBusinessBiz.OnListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Qualified with CommentInputActivity.this because the listener's own
                        // onSuccess(String) hides the activity's no-argument one.
                        CommentInputActivity.this.onSuccess();
                    }

                    @Override
                    public void onFail(String response, int requestCode) {
                        onFailure(response, requestCode);
                    }
                }).request(mLogId, content, mCommentId);
                break;
            case 11:
                new OAFinanceReportCommentReplyBiz(this).request(mLogId, content, mCommentId);
                break;
            case 13:
                // Type 13 sends only the text; log_id and comment_id are ignored.
                new SendDiscoverReplyBiz(this).request(content);
                break;
            case 14:
                new SendPurchaseReplyBiz(this).request(mLogId, content, mCommentId);
                break;
            case 15:
                new OAArchiveCommentBiz(new OAArchiveCommentBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess(String json) {
                        CommentInputActivity.this.onSuccess();
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // Without the qualifier this would call the listener's own onFailure and
                        // recurse.
                        CommentInputActivity.this.onFailure(msg, code);
                    }
                }).requestAdd(mLogId, content, mCommentMemberId);
                break;
            case 16:
                // Study comments reuse the event request object through requestStudy.
                new OAEventCommentReleaseBiz(this).requestStudy(mLogId, content, mCommentId);
                break;
            default:
                // No request starts for type 0, 12 or anything above 16, so the flag is released
                // at once and the screen is not left locked.
                isrequest = false;
                ToastUtil.show(this, "暂不支持评论");
                break;
        }
    }

    @Override
    public void onSuccess() {
        isrequest = false;
        ToastUtil.show(this, "发表成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        // Only the flag is reset; the input stays in place so the same text can be sent again.
        isrequest = false;
        ToastUtil.show(this, msg);
    }
}
