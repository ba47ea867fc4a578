/*
 * Sends a friend request with a greeting to one member. initialize reads the target id, the
 * request type and a moments flag from the intent and builds an ApplyFriendBiz, and tapping send
 * passes these values with the typed text to that biz. On success the screen shows a toast,
 * broadcasts PHONE_RECOMMAND_ADD_FRIEND and closes. On failure it only shows the server message,
 * so the user can edit the text and send again.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.biz.ApplyFriendBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.widget.ClearEditText;

public class RongAddFriendSayHelloActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText mClearEditText;
    private String mMemberId;
    private int mAddFriendType;
    private boolean mIsLookMoment = false;

    private ApplyFriendBiz mApplyFriendBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.rong_add_friend_say_hello_activity);
    }


    @Override
    protected void findView() {
        findViewById(R.id.send_tv).setOnClickListener(this);
        mClearEditText = (ClearEditText) findViewById(R.id.content_cet);
        mClearEditText.setHint("您好，我是" + App.getInstance().getUserInfo().nickname);
    }

    @Override
    protected void initialize() {
        // mMemberId stays null when the extra is absent and is passed to the biz as it is.
        mMemberId = getIntent().getStringExtra("extra:member_id");
        // Without this extra the request type defaults to 1.
        mAddFriendType = getIntent().getIntExtra("extra:add_new_friend", 1);
        mIsLookMoment = getIntent().getBooleanExtra("extra:is_check", false);
        mApplyFriendBiz = new ApplyFriendBiz(new ApplyFriendBiz.OnApplyListener() {
            @Override
            public void onAddSuccess() {
                ToastUtil.show(RongAddFriendSayHelloActivity.this, "好友申请已发送");
                sendBroadcast(BroadCastCode.PHONE_RECOMMAND_ADD_FRIEND);
                finish();
            }

            @Override
            public void onAddFail(String message, int statuCode) {
                ToastUtil.show(RongAddFriendSayHelloActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_tv:

                // The boolean flag is sent as an int, 1 when extra:is_check was true and 0
                // otherwise. The edit text's content is sent even when empty, because the hint set
                // in findView is not part of its text.
                mApplyFriendBiz.request(mMemberId, mClearEditText.getText().toString(), mIsLookMoment ? 1 : 0, mAddFriendType);

                break;
        }
    }
}
