/*
 * Lets a user change per-contact settings: the two moment-visibility flags, the blacklist status,
 * deleting the friend, recommending the contact and starting a complaint. initialize fills the
 * checkboxes from the MemberDetail extra and builds one request helper per action. A checkbox
 * change reaches the server only when a touch came first. Each failed request toggles its box back
 * so the screen matches the server state. Blacklist and delete successes send
 * DELETE_FRIEND_BROADCAST and close the screen.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.MemberDetail;
import com.app.xmmj.biz.AddToBlacklistBiz;
import com.app.xmmj.biz.DeleteFriendBiz;
import com.app.xmmj.biz.MemberMomentSetBiz;
import com.app.xmmj.biz.RemoveBlacklistBiz;
import com.app.xmmj.city.bean.ComplainBean;
import com.app.xmmj.constants.BroadCastCode;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 功能：个人设置
 */
public class RongPersonSettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, View.OnTouchListener {
    private CheckBox mNoAllowCb;
    private CheckBox mNoLookCb;
    private CheckBox mAddToBlacklistCb;
    /**
     * Set by onTouch and cleared by onCheckedChanged after one request, so setChecked in
     * initialize and toggle in the failure callbacks never start a request.
     */
    private boolean mIsTouch;
    private Button mDeleteBtn;
    private MemberDetail mMemberDetail;
    private AddToBlacklistBiz mAddToBlacklistBiz;
    private RemoveBlacklistBiz mRemoveBlacklistBiz;
    private MemberMomentSetBiz mMemberMomentSetBiz;
    private DeleteFriendBiz mDeleteFriendBiz;
    /**
     * mNoAllow and mNoLook hold "1", "0" or "". Each request fills one of them and empties the
     * other, which tells the moment failure callback which box to revert.
     */
    private String mNoAllow;
    private String mNoLook;
    private boolean isfromBlack=false;
    private LinearLayout mShowOrHideLL;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.rong_person_setting_activity);
    }

    @Override
    protected void findView() {
        mShowOrHideLL= (LinearLayout) findViewById(R.id.show_or_hide_ll);
        mNoAllowCb = (CheckBox) findViewById(R.id.check_no_allow);
        mNoLookCb = (CheckBox) findViewById(R.id.check_no_look);
        mAddToBlacklistCb = (CheckBox) findViewById(R.id.check_add);
        mDeleteBtn = (Button) findViewById(R.id.btn_delete);
        mDeleteBtn.setOnClickListener(this);
        mNoAllowCb.setOnCheckedChangeListener(this);
        mNoLookCb.setOnCheckedChangeListener(this);
        mAddToBlacklistCb.setOnCheckedChangeListener(this);
        findViewById(R.id.back_ib).setOnClickListener(this);
        findViewById(R.id.recommand_layout).setOnClickListener(this);
        findViewById(R.id.complain_layout).setOnClickListener(this);
        mNoAllowCb.setOnTouchListener(this);
        mNoLookCb.setOnTouchListener(this);
        mAddToBlacklistCb.setOnTouchListener(this);
    }

    @Override
    protected void initialize() {
        // Reads the MemberDetail extra and dereferences it at once, so the extra must be present.
        // The views it touches must already be bound by findView.
        isfromBlack=getIntent().getBooleanExtra("extra:is_from_black",false);
        mMemberDetail = getIntent().getParcelableExtra("extra:user_info");
        // A black_status of "1" hides the settings group. Any other value, including null, shows
        // it.
        if ("1".equals(mMemberDetail.black_status)){
            mShowOrHideLL.setVisibility(View.GONE);
        }else {
            mShowOrHideLL.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty covers null as well as "". Either leaves the box unchecked, as does
        // any value other than "1".
        if (!TextUtils.isEmpty(mMemberDetail.moment_my_open)) {
            mNoAllowCb.setChecked(mMemberDetail.moment_my_open.equals("1"));
        } else {
            mNoAllowCb.setChecked(false);
        }
        if (!TextUtils.isEmpty(mMemberDetail.moment_friend_open)) {
            mNoLookCb.setChecked(mMemberDetail.moment_friend_open.equals("1"));
        } else {
            mNoLookCb.setChecked(false);
        }
        if (!TextUtils.isEmpty(mMemberDetail.black_status)) {
            mAddToBlacklistCb.setChecked(mMemberDetail.black_status.equals("1"));
        } else {
            mAddToBlacklistCb.setChecked(false);
        }
        // The helpers are created after the boxes get their first state. No request can start
        // during that setup anyway, because mIsTouch is still false.
        initBiz();
    }

    private void initBiz() {
        mAddToBlacklistBiz = new AddToBlacklistBiz(new AddToBlacklistBiz.OnListener() {
            @Override
            public void onSuccess(String message, int code) {
                ToastUtil.show(RongPersonSettingActivity.this, "成功加入黑名单");
                sendBroadcast(BroadCastCode.DELETE_FRIEND_BROADCAST);
                finish();
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(RongPersonSettingActivity.this, message);
                // Reverts the box the user just toggled, since the server did not accept the
                // change.
                mAddToBlacklistCb.toggle();
            }
        });
        mRemoveBlacklistBiz = new RemoveBlacklistBiz(new RemoveBlacklistBiz.OnListener() {
            @Override
            public void onSuccess(String message, int code) {
                ToastUtil.show(RongPersonSettingActivity.this, "成功移出黑名单");
                // Removing from the blacklist also sends DELETE_FRIEND_BROADCAST and closes the
                // screen.
                sendBroadcast(BroadCastCode.DELETE_FRIEND_BROADCAST);
                finish();
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(RongPersonSettingActivity.this, message);
                mAddToBlacklistCb.toggle();
            }
        });
        mMemberMomentSetBiz = new MemberMomentSetBiz(new MemberMomentSetBiz.OnListener() {
            @Override
            public void onSuccess(String message, int code) {
                ToastUtil.show(RongPersonSettingActivity.this, "设置成功");
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(RongPersonSettingActivity.this, message);
                // Only the box whose flag was sent is reverted. For example, checking no-allow
                // sends ("1", ""), and on failure only mNoAllowCb toggles back to unchecked.
                if (!TextUtils.isEmpty(mNoAllow)) {
                    mNoAllowCb.toggle();
                }
                if (!TextUtils.isEmpty(mNoLook)) {
                    mNoLookCb.toggle();
                }
            }
        });
        mDeleteFriendBiz = new DeleteFriendBiz(new DeleteFriendBiz.OnListener() {
            @Override
            public void onSuccess(String message, int code) {
                ToastUtil.show(RongPersonSettingActivity.this, "成功删除");
                // Removes the RongIM private conversation and its messages for this member so the
                // chat list no longer shows it. Both are keyed by member_id.
                RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, mMemberDetail.member.member_id);
                RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, mMemberDetail.member.member_id);
                sendBroadcast(BroadCastCode.DELETE_FRIEND_BROADCAST);
                finish();
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(RongPersonSettingActivity.this, message);
            }
        });
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_ib:
                // Returns RESULT_OK to the caller, as the hardware back key does in onKeyDown.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_delete:
                // Passes the current blacklist state along with the id so the delete request knows
                // whether the contact is blacklisted.
                boolean isBlack = "1".equals(mMemberDetail.black_status) ;
                mDeleteFriendBiz.request(mMemberDetail.member.member_id,isBlack);
                break;
            case R.id.recommand_layout:
                intent = new Intent(this, CommunicationCheckFriendActivity.class);
                intent.putExtra("extra:user_info", mMemberDetail.member);
                startActivityForResult(intent, 0x76);
                break;
            case R.id.complain_layout:
                // Builds the complaint target with s_type "1" and this member's id. The
                // complaint-type screen then fills in its type.
                ComplainBean complainBean = new ComplainBean();
                complainBean.id = mMemberDetail.member.member_id;
                complainBean.s_type = "1";
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("extra:complain_data", complainBean);
                startIntent(RongPersonSettingComplainActivity.class, bundle1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.check_no_allow:
                // Only the box that was touched triggers a request. Resetting mIsTouch right after
                // means a later programmatic toggle is ignored.
                if (mIsTouch) {
                    if (isChecked) {
                        mNoAllow = "1";
                    } else {
                        mNoAllow = "0";
                    }
                    mNoLook = "";
                    // Sends only the no-allow flag. mNoLook is emptied so the failure handler
                    // reverts only this box.
                    mMemberMomentSetBiz.request(mMemberDetail.member.member_id, mNoAllow, mNoLook);
                    mIsTouch = false;
                }
                break;
            case R.id.check_no_look:
                if (mIsTouch) {
                    if (isChecked) {
                        mNoLook = "1";
                    } else {
                        mNoLook = "0";
                    }
                    mNoAllow = "";
                    mMemberMomentSetBiz.request(mMemberDetail.member.member_id, mNoAllow, mNoLook);
                    mIsTouch = false;
                }
                break;
            case R.id.check_add:
                if (mIsTouch) {
                    if (isChecked) {
                        // A checked box adds the member to the blacklist, an unchecked one removes
                        // them. Both failure paths toggle the box back.
                        mAddToBlacklistBiz.request(mMemberDetail.member.member_id);
                    } else {
                        mRemoveBlacklistBiz.request(mMemberDetail.member.member_id);
                    }
                    mIsTouch = false;
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.check_no_allow:
            case R.id.check_no_look:
            case R.id.check_add:
                // Returns false so the touch is not consumed and the checkbox still toggles. That
                // toggle then reaches onCheckedChanged with mIsTouch set.
                mIsTouch = true;
                break;
        }
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back sets RESULT_OK and finishes. The key event still reaches super.onKeyDown
                // afterwards.
                setResult(RESULT_OK);
                finish();
            }
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
