/*
 * Lets the user post a group announcement: the content field is required, the title is optional,
 * and ReleaseAnnounBiz sends both with the group id from the intent. When the release succeeds,
 * the content is also sent to the group chat as a text message that starts with an @-everyone
 * line. The activity then returns RESULT_OK and closes.
 */
package com.app.xmmj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.ReleaseAnnounBiz;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class CommunicationReleaseAnnouActivity extends BaseActivity implements View.OnClickListener{

    private ReleaseAnnounBiz mReleaseAnnounBiz;
    private EditText mTitleEt;
    private EditText mContentEt;
    /**
     * Read from the "extra:group_id" extra; it is used both for the release request and as the
     * target of the group chat message.
     */
    private String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.communication_release_annou_activity);
    }

    @Override
    protected void findView() {
        mTitleEt = (EditText) findViewById(R.id.title_et);
        mContentEt = (EditText) findViewById(R.id.content_et);
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mGroupId = getIntent().getStringExtra("extra:group_id");
        mReleaseAnnounBiz = new ReleaseAnnounBiz(new ReleaseAnnounBiz.OnReleaseListener() {
            @Override
            public void onReleaseSuccess(String message) {
                ToastUtil.show(CommunicationReleaseAnnouActivity.this, "发布成功");
                // Notify the whole group with the announcement content
                TextMessage message1 = TextMessage.obtain("@所有人\n" + mContentEt.getText().toString());
                Message message2 = Message.obtain(mGroupId, Conversation.ConversationType.GROUP, message1);
                // Both callbacks only log, so a failed chat message is never reported to the user
                // and does not stop the activity from finishing.
                RongIM.getInstance().getRongIMClient().sendMessage(message2, null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        Log.e("sendMessage TextMessage", "-----onSuccess--" + integer);
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        Log.e("sendMessage TextMessage", "-----onError--" + errorCode);
                    }
                });
                // Runs right after sendMessage is called, without waiting for its callback.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onReleaseFail(String errorMsg, int errorCode) {
                ToastUtil.show(CommunicationReleaseAnnouActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                // TextUtils.isEmpty rejects only an empty string, so content made only of
                // whitespace still goes through; an empty title is always allowed.
                if (TextUtils.isEmpty(mContentEt.getText().toString())) {
                    ToastUtil.show(CommunicationReleaseAnnouActivity.this, "请输入公告内容!");
                    return;
                }
                // The third argument is always an empty string.
                mReleaseAnnounBiz.request(mGroupId, mContentEt.getText().toString(), "", mTitleEt.getText().toString());
                break;
        }
    }

}
