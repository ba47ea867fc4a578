/*
 * Shows one RongIM sub-conversation list inside a SubConversationListFragment with a custom
 * adapter, chosen by the "type" query parameter of the intent's data URI. The type sets the title
 * and decides which hook this activity registers with RongIM: the group info provider for "group",
 * the user info provider for "private", and the message listener for "system". The providers
 * answer null at once and later push server results into RongIM's caches. The listener drops
 * conversations named by contact notifications.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.SubConversationListAdapterEx;
import com.app.xmmj.bean.GroupInfo;
import com.app.xmmj.bean.RongCloundUser;
import com.app.xmmj.biz.GetRondCloundGroupInfoBiz;
import com.app.xmmj.biz.GetRondCloundUserInfoBiz;
import com.app.xmmj.utils.NameShowUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SubConversationListActivity extends BaseFragmentActivity implements RongIM.GroupInfoProvider, RongIM.UserInfoProvider, RongIMClient.OnReceiveMessageListener {
    private TextView mTitleTv;
    private String mNickName = "";
    private String mGroupName = "";
    private String mHeadImg = "";
    private String mGroupImg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.sub_comversation_list_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
    }

    @Override
    protected void initialize() {
        // The fragment is added before the type is read, so the list appears even when the URI has
        // no type and the method returns early.
        SubConversationListFragment listFragment = new SubConversationListFragment();
        SubConversationListAdapterEx mAdapterEx = new SubConversationListAdapterEx(RongContext.getInstance());
        listFragment.setAdapter(mAdapterEx);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //加载会话列表
        fragmentTransaction.add(R.id.rong_content, listFragment);
        fragmentTransaction.commit();
        Intent intent = getIntent();
        // getData must be non-null here. getQueryParameter returns null when "type" is absent,
        // which leaves the layout's own title.
        Uri uri = intent.getData();
        String type = uri.getQueryParameter("type");
        if (type == null) return;

        if (type.equals("group")) {
            mTitleTv.setText(R.string.de_actionbar_sub_group);
            // Registered only for the group list; later group lookups from the list come through
            // getGroupInfo.
            RongIM.setGroupInfoProvider(this, true);
        } else if (type.equals("private")) {
            mTitleTv.setText(R.string.de_actionbar_sub_private);
            RongIM.setUserInfoProvider(this, true);
        } else if (type.equals("discussion")) {
            mTitleTv.setText(R.string.de_actionbar_sub_discussion);
        } else if (type.equals("system")) {
            mTitleTv.setText(R.string.de_actionbar_sub_system);
            RongIM.setOnReceiveMessageListener(this);
        } else {
            mTitleTv.setText(R.string.de_actionbar_sub_defult);
        }
    }

    /**
     * 异步获取群名称、群头像
     *
     * @param groupId
     * @return
     */
    @Override
    public Group getGroupInfo(String groupId) {
        // The lookup is asynchronous: the returned null leaves RongIM without data for now. The
        // callback later refreshes RongIM's group cache so list entries can redraw with the
        // server's name and image.
        GetRondCloundGroupInfoBiz getRondCloundGroupInfoBiz = new GetRondCloundGroupInfoBiz(new GetRondCloundGroupInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(GroupInfo info) {
                if (info != null) {
                    mGroupName = info.getGroup_name();
                    mGroupImg = info.getImage_path();
                    Group mGroup = new Group(info.getGroup_id(), info.getGroup_name(), Uri.parse(info.getImage_path()));
                    RongIM.getInstance().refreshGroupInfoCache(mGroup);
                    // Also turns on attaching sender user info to outgoing messages.
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
            }

            @Override
            public void onGetFail(String reqDesc, int error) {
                // On failure the server's description is only shown as a toast; no cache entry is
                // written.
                ToastUtil.show(SubConversationListActivity.this, reqDesc);
            }
        });
        getRondCloundGroupInfoBiz.request(groupId);
        return null;
    }

    @Override
    public UserInfo getUserInfo(String s) {
        GetRondCloundUserInfoBiz getRondCloundUserInfoBiz = new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(RongCloundUser Info) {
                if (Info != null) {
                    // The shown name comes from NameShowUtil.showOthersName over the real name and
                    // nickname, and the same name feeds both caches.
                    String nickName = NameShowUtil.showOthersName(Info.name, Info.nickname);
                    mNickName = nickName;
                    mHeadImg = Info.portraitUri;
                    RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(Info.userId, nickName, Uri.parse((Info.portraitUri))));
                    //修饰自己的头像昵称
                    if (Info.userId != null && Info.userId.equals(RongIM.getInstance().getRongIMClient().getCurrentUserId())) {
                        RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(Info.userId, nickName, Uri.parse(Info.portraitUri)));
                    }
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
            }

            @Override
            public void onGetFail(String reqDesc, int error) {
                ToastUtil.show(SubConversationListActivity.this, reqDesc);
            }
        });
        getRondCloundUserInfoBiz.request(s);
        Log.e("LLJ", "大的getUserInfo  s=" + s);
        // Returns null right away; the cache refresh in onGetOk supplies the data once the request
        // finishes.
        return null;
    }

    /**
     * 接受消息回调
     *
     * @param message
     * @param i
     * @return
     */
    @Override
    public boolean onReceived(Message message, int i) {
        MessageContent messageContent = message.getContent();
        System.out.println("onReceived=0=extra:");
        // Only contact notifications are handled; any other content passes through untouched.
        if (messageContent instanceof ContactNotificationMessage) {
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) messageContent;
            // Refreshes the sender's cached profile for every contact notification, before the
            // extra code is examined.
            getUserInfo(contactNotificationMessage.getSourceUserId());
            String extra = contactNotificationMessage.getExtra();
            System.out.println("onReceived=0=extra:" + extra);
            System.out.println("onReceived=0=Operation:" + contactNotificationMessage.getOperation());
            System.out.println("onReceived=0=SourceUserId:" + contactNotificationMessage.getSourceUserId());
            System.out.println("onReceived=0=TargetUserId:" + contactNotificationMessage.getTargetUserId());

            if (extra != null) {
                // Extra "12" removes the private conversation with the sender together with its
                // stored messages. "13", "14" and "16" do the same for the group named in the
                // operation JSON. Null or any other value changes nothing.
                if (extra.equals("12")) {

                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, contactNotificationMessage.getSourceUserId());
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, contactNotificationMessage.getSourceUserId());
                } else if (extra.equals("13")) {

                    String Operation = contactNotificationMessage.getOperation();
                    String Group_id = "";
                    try {
                        // Operation must be a JSON object with a string group_id. On a
                        // JSONException the trace is printed and the removal still runs with the
                        // initial empty id.
                        JSONObject jsonObject = new JSONObject(Operation);
                        Group_id = (String) jsonObject.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, Group_id);
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, Group_id);

                } else if (extra.equals("14")) {

                    String Operation = contactNotificationMessage.getOperation();
                    String Group_id = "";
                    try {
                        JSONObject jsonObject = new JSONObject(Operation);
                        Group_id = (String) jsonObject.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, Group_id);
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, Group_id);

                } else if (extra.equals("16")) {

                    String Operation = contactNotificationMessage.getOperation();
                    String Group_id = "";
                    try {
                        JSONObject jsonObject = new JSONObject(Operation);
                        Group_id = (String) jsonObject.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, Group_id);
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, Group_id);
                }

            }
        }

        // Returns false for every message, whatever was handled above.
        return false;
    }
}
