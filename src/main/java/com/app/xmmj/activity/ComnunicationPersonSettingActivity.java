/*
 * Settings screen for the private conversation with one member, whose id, image and name arrive as
 * intent extras. The pin-to-top and do-not-disturb checkboxes stay hidden until RongIM answers the
 * queries in initialize. After that, event bus handlers keep them in step; they are registered in
 * initialize and unregistered in onDestroy. Clicks push checkbox changes back to RongIM, clear
 * local and remote history after a confirmation dialog, open the member's profile, start a new
 * group chat carrying this member's details, or open the report screen.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.ComplainBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.utils.CustomDialog;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ComnunicationPersonSettingActivity extends BaseActivity implements View.OnClickListener {

    /** 顶置 */
    private CheckBox mTopCb;
    /** 消除提醒 */
    private CheckBox mCloseTipCb;
    /**
     * Built on the first clear-history click and reused for later ones.
     */
    private Dialog mCustomDialog = null;// 自定义对话框
    private String mMemberId;
    private String mMemberName, mMemberImg;
    private ImageView selectImg, addBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.communication_person_setting_activity);
    }

    @Override
    protected void findView() {
        mTopCb = (CheckBox) findViewById(R.id.check_top);
        mTopCb.setOnClickListener(this);
        // Both checkboxes start hidden so they cannot be toggled before their real state is known;
        // the RongIM callbacks in initialize reveal them.
        mTopCb.setVisibility(View.GONE);
        mCloseTipCb = (CheckBox) findViewById(R.id.check_closetip);
        mCloseTipCb.setOnClickListener(this);
        mCloseTipCb.setVisibility(View.GONE);
        findViewById(R.id.clear_layout).setOnClickListener(this);

        findViewById(R.id.layout_jubao).setOnClickListener(this);
        selectImg = (ImageView) findViewById(R.id.selectImg);
        addBtn = (ImageView) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);
        selectImg.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // All three values are read once here and reused by the click handlers and the event
        // filters below.
        mMemberId = getIntent().getStringExtra("extra:member_id");
        mMemberImg = getIntent().getStringExtra("extra:member_image");
        mMemberName = getIntent().getStringExtra("extra:member_name");
        // The member image fills selectImg, which opens the member's profile when tapped.
        OAImageLoader.displayImage(mMemberImg, selectImg);
        // Registration lets the onEventMainThread handlers below receive top and notification
        // changes; it is matched by the unregister in onDestroy.
        if (RongContext.getInstance() != null)
            RongContext.getInstance().getEventBus().register(this);
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance()
                    .getRongIMClient()
                    .getConversation(Conversation.ConversationType.PRIVATE, mMemberId,
                            new RongIMClient.ResultCallback<Conversation>() {

                                @Override
                                public void onSuccess(final Conversation data) {
                                    // Shown on success and on error alike; its checked state
                                    // changes only when a conversation object comes back.
                                    mTopCb.setVisibility(View.VISIBLE);

                                    if (data != null)
                                        setSwitchTopBtnStatus(data.isTop());
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    mTopCb.setVisibility(View.VISIBLE);

                                }
                            });
        }
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance()
                    .getRongIMClient()
                    .getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, mMemberId,
                            new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                                @Override
                                public void onSuccess(final Conversation.ConversationNotificationStatus data) {

                                    // Only DO_NOT_DISTURB checks the box; any other status leaves
                                    // it unchecked.
                                    if (data != null)
                                        setSwitchNotifyBtnStatus(data == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB ? true
                                                : false);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    // Passing the current state back only makes the checkbox
                                    // visible, without changing whether it is checked.
                                    setSwitchNotifyBtnStatus(mCloseTipCb.isChecked());
                                }
                            });
        }

    }

    protected void setSwitchTopBtnStatus(boolean isChecked) {
        mTopCb.setChecked(isChecked);
    }

    protected void setSwitchNotifyBtnStatus(boolean isChecked) {
        // Because this also reveals the checkbox, any status update makes it usable, whether it
        // comes from a query, an event or an error rollback.
        mCloseTipCb.setVisibility(View.VISIBLE);
        mCloseTipCb.setChecked(isChecked);
    }

    @Override
    public void onClick(View v) {
        // A CheckBox flips its checked state before the click listener runs, so isChecked() here
        // is the state the user just chose.
        if (v == mTopCb) {
            // No callback is given, so a failed request leaves the checkbox showing the new state.
            RongIM.getInstance().getRongIMClient()
                    .setConversationToTop(Conversation.ConversationType.PRIVATE, mMemberId, mTopCb.isChecked(), null);
        } else if (v == mCloseTipCb) {
            Conversation.ConversationNotificationStatus status;
            // Example: ticking the box sends DO_NOT_DISTURB, unticking it sends NOTIFY.
            if (!mCloseTipCb.isChecked()) {
                status = Conversation.ConversationNotificationStatus.NOTIFY;
            } else {
                status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
            }

            RongIM.getInstance()
                    .getRongIMClient()
                    .setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, mMemberId, status,
                            new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus status) {
                                    Log.e("LLJ", "SetConversationNotificationFragment   onSuccess--");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    // On failure the checkbox is set to the opposite of its
                                    // current state, undoing the user's toggle.
                                    setSwitchNotifyBtnStatus(!mCloseTipCb.isChecked());

                                }
                            });
        }
        // Runs for every clicked view, including the two checkboxes, whose ids match none of the
        // cases below.
        switch (v.getId()) {
            case R.id.addBtn:
                Intent intent = new Intent(ComnunicationPersonSettingActivity.this,
                        CommuAddGroupChatActivity.class);
                intent.putExtra("extra:is_new_group", true); // 新创建群聊
                intent.putExtra("extra:member_id", mMemberId);
                intent.putExtra("extra:member_image", mMemberImg);
                intent.putExtra("extra:member_name", mMemberName);
                startActivity(intent);
                break;
            case R.id.selectImg:
                Intent intent1 = new Intent(ComnunicationPersonSettingActivity.this,
                        RongPersonDetailActivity.class);
                intent1.putExtra("extra:member_id", mMemberId);
                startActivity(intent1);
                break;
            case R.id.clear_layout:
                if (mCustomDialog == null) {
                    mCustomDialog = new CustomDialog.Builder(this).setMessage("确定要清空聊天记录？")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE,
                                            mMemberId, new RongIMClient.ResultCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean aBoolean) {
                                                    ToastUtil.show(
                                                            ComnunicationPersonSettingActivity.this,
                                                            "清空记录成功");
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {
                                                    ToastUtil.show(
                                                            ComnunicationPersonSettingActivity.this,
                                                            "清空记录失败");
                                                }
                                            });
                                    // Besides the local clear above, asks the server to drop this
                                    // conversation's history, passing 0 as the time argument and
                                    // no callback, so its outcome is not reported.
                                    RongIMClient.getInstance().cleanRemoteHistoryMessages(
                                            Conversation.ConversationType.PRIVATE, mMemberId, 0, null);
                                    // The dialog closes right away; both clear requests finish
                                    // asynchronously, and only the local one reports back, through
                                    // a toast.
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();

                }
                mCustomDialog.show();
                break;
            case R.id.layout_jubao:
                ComplainBean b = new ComplainBean();
                b.id = mMemberId;
                // The report screen receives the member id and this type value, bundled as a
                // parcelable under extra:complain_data.
                b.s_type = "1";
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra:complain_data", b);
                startIntent(RongPersonSettingComplainActivity.class,bundle);
                break;
        }
    }

    public void onEventMainThread(Event.ConversationTopEvent event) {
        // Events for other targets or other conversation types are ignored, so only this member's
        // private conversation updates the checkbox.
        if (event != null && event.getTargetId().equals(mMemberId)
                && event.getConversationType().getValue() == Conversation.ConversationType.PRIVATE.getValue()) {
            setSwitchTopBtnStatus(event.isTop());
        }
    }

    public void onEventMainThread(Event.ConversationNotificationEvent event) {
        if (event != null && event.getTargetId().equals(mMemberId)
                && event.getConversationType().getValue() == Conversation.ConversationType.PRIVATE.getValue()) {
            // Any status other than NOTIFY is shown as checked.
            setSwitchNotifyBtnStatus(event.getStatus() != Conversation.ConversationNotificationStatus.NOTIFY);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so the event bus stops delivering events to
        // this activity once it is destroyed.
        if (RongContext.getInstance() != null)
            RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }
}
