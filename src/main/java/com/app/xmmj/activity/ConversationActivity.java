/*
 * Hosts one instant-messaging conversation whose peer and type come from the launching URI. The
 * last path segment names the conversation type, and query parameters carry targetId, title, an
 * optional friend flag, a push marker and an optional friend-recommendation request. initialize
 * parses the URI and installs typing, permission and group-member hooks. It then either embeds the
 * conversation fragment directly or first connects to the messaging server with the saved token,
 * fetching a new token when that one is rejected. The class also supplies user and group profiles
 * to the IM kit, reacts to contact notification messages, and drives a location-sharing bar whose
 * state comes from listener callbacks and is rebroadcast on EventBus.
 */
package com.app.xmmj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.bean.GroupInfo;
import com.app.xmmj.bean.RongCloundUser;
import com.app.xmmj.bean.RongEvent;
import com.app.xmmj.biz.GetGroupMembersListBiz;
import com.app.xmmj.biz.GetIsFriendBiz;
import com.app.xmmj.biz.GetRondCloundGroupInfoBiz;
import com.app.xmmj.biz.GetRondCloundUserInfoBiz;
import com.app.xmmj.biz.GetRongTokenBiz;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.fragment.NewConversaitonFragment;
import com.app.xmmj.utils.NameShowUtil;
import com.app.xmmj.widget.LoadingDialog;
import com.app.xmmj.widget.RongCloudEvent;
import com.app.xmmj.widget.RongNameCardMessage;

import io.rong.callkit.RongCallKit;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.widget.AlterDialogFragment;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.location.RealTimeLocationConstant.RealTimeLocationErrorCode;
import io.rong.imlib.location.RealTimeLocationConstant.RealTimeLocationStatus;
import io.rong.imlib.location.RealTimeLocationType;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the IM kit's user-info provider, group-info provider, receive-message listener and
 * real-time location listener for the open chat. mConversationType and mTargetId are the shared
 * key that every location call and the fragment URI are built from, so getIntentDate must set them
 * before any of those paths run.
 */
public class ConversationActivity extends BaseFragmentActivity implements View.OnClickListener, RongIM.UserInfoProvider,
        RongIM.GroupInfoProvider, RongIMClient.OnReceiveMessageListener, RongIMClient.RealTimeLocationListener {

    private Conversation.ConversationType mConversationType;
    /**
     * Last known location-sharing status; read lazily on a bar click, set in setRealTime, and
     * overwritten by every onStatusChange callback.
     */
    private RealTimeLocationStatus currentLocationStatus;
    private LoadingDialog mDialog;
    private static final int GET_GROUP_MEMBER = 100;
    private static final int GET_USER_INFO = 111;
    /**
     * Fetches a fresh messaging token from the app server; it is created first in initialize so
     * the connect callback in reconnect can use it when the stored token is rejected.
     */
    private GetRongTokenBiz mGetTokenBiz;

    /**
     * Receives the three title codes below from the typing listener, so the title is changed on
     * the thread that created the handler rather than on the listener's thread.
     */
    private Handler mHandler;
    /**
     * Message codes for mHandler: 0 restores the normal title, 1 shows the text-typing hint and 2
     * shows the voice-typing hint.
     */
    public static final int SET_TARGET_ID_TITLE = 0;
    public static final int SET_TEXT_TYPING_TITLE = 1;
    public static final int SET_VOICE_TYPING_TITLE = 2;
    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";
    private TextView mTitleTv;
    private RelativeLayout mRealTimeBar;
    private String mTargetId;
    private UserInfo mUserInfo;
    private ImageView person_iv;
    private String mGroupName;
    private String mGroupImg = "";
    /**
     * Friend flag taken from the URI or from GetIsFriendBiz. The value "0" shows the say-hello
     * banner, and "1" makes getUserInfo build the display name with NameShowUtil.
     */
    private String isFriend;
    /**
     * Name and avatar of the private peer; they are filled only when getUserInfo's response
     * arrives and are then passed to the person settings screen.
     */
    private String mMemberName;
    private String mMemberImg;
    /**
     * Set when the chat was opened from a push; back handling then starts MainActivity before
     * closing.
     */
    private boolean isFromPush = false;

    private TextView tv_announce_msg;

    @Override
    public void onCreate(Bundle savedInstanceState, String classTag) {
        // Base-class creation hook; it only inflates the layout, and views are looked up later in
        // findView.
        setContentView(R.layout.conversation);
    }

    @Override
    public void findView() {
        // findView must run before initialize, because initialize writes to the title, the person
        // icon and the announce text without null checks.
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        person_iv = (ImageView) findViewById(R.id.person_iv);
        mDialog = new LoadingDialog(this);
        tv_announce_msg = (TextView) findViewById(R.id.tv_announce_msg);
        tv_announce_msg.setOnClickListener(this);
    }

    /**
     * Nothing is set up when the intent has no data URI, so the activity then shows only the bare
     * layout with no conversation fragment.
     */
    @Override
    public void initialize() {
        // Each new token is stored before reconnecting with it, so a later enterActivity reads the
        // refreshed value; a failed token request does nothing and leaves the screen without a
        // fragment.
        mGetTokenBiz = new GetRongTokenBiz(new GetRongTokenBiz.OnGetRongTokenListener() {
            @Override
            public void onGetSuccess(String token) {
                DaoSharedPreferences.getInstance().setRongCloudToken(token);
                reconnect(token);
            }

            @Override
            public void onAcceptFail(String error, int errorCode) {
            }
        });
        Intent intent = getIntent();

        if (intent != null && intent.getData() != null) {

            // getIntentDate must come before isPushMessage, because it fills mTargetId and
            // mConversationType, which isPushMessage passes to enterFragment and which reconnect
            // uses later.
            getIntentDate(intent);
            isPushMessage(intent);
            if (Conversation.ConversationType.PRIVATE == mConversationType) {
                mTitleTv.setText(intent.getData().getQueryParameter("title"));

                if (intent != null && intent.getData() != null) {
                    // For a private chat, a non-empty isFriend parameter is used as-is. Otherwise
                    // the flag is fetched from the server and the banner visibility is set when
                    // the answer arrives.
                    if (!TextUtils.isEmpty(intent.getData().getQueryParameter("isFriend"))) {
                        isFriend = intent.getData().getQueryParameter("isFriend");
                        // Only the exact value "0" shows the say-hello banner; any other value
                        // hides it.
                        if ("0".equals(isFriend)) {
                            tv_announce_msg.setVisibility(View.VISIBLE);
                        } else {
                            tv_announce_msg.setVisibility(View.GONE);
                        }
                    } else {
                        GetIsFriendBiz mGetIsFriendBiz = new GetIsFriendBiz(new GetIsFriendBiz.OnIsListener() {
                            @Override
                            public void onAddSuccess(String strFriend, String otherNameStatus) {
                                isFriend = strFriend;
                                if ("0".equals(isFriend)) {
                                    tv_announce_msg.setVisibility(View.VISIBLE);
                                } else {
                                    tv_announce_msg.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAddFail(String s, int status) {
                            }
                        });
                        mGetIsFriendBiz.request(mTargetId);
                    }
                }

            } else if (Conversation.ConversationType.CUSTOMER_SERVICE == mConversationType) {
                // Customer-service chats ignore the title parameter and always show this fixed
                // label; the typing handler restores the same label.
                mTitleTv.setText("客服");
            } else {
                mTitleTv.setText(intent.getData().getQueryParameter("title"));
            }

        }
    }


    /**
     * Requires a non-null data URI. Besides reading the peer and the type, it marks a muted chat,
     * wires the location bar, and registers the permission, typing and group-member hooks that
     * onDestroy clears. It also prefetches the peer profile and may send a recommendation card.
     */
    private void getIntentDate(Intent intent) {
        mTargetId = intent.getData().getQueryParameter("targetId");
        Log.e("----", "targetId==" + mTargetId);
        // The type is the enum constant named by the upper-cased last path segment; for example, a
        // path ending in "/private" yields PRIVATE. A segment that names no constant makes valueOf
        // throw IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));

        if (Conversation.ConversationType.CUSTOMER_SERVICE == mConversationType) {
            // Customer-service chats have no settings screen, so the person icon is hidden and
            // never gets a click listener.
            person_iv.setVisibility(View.GONE);
        } else {
            person_iv.setVisibility(View.VISIBLE);
            person_iv.setOnClickListener(this);
        }

        // The shared RongCloudEvent singleton keeps the current peer and type, and the name-card
        // send below reads them back from there.
        RongCloudEvent.getInstance().setTargetId(mTargetId);
        RongCloudEvent.getInstance().setConversationType(mConversationType);

        ConversationKey key = ConversationKey.obtain(mTargetId, mConversationType);
        // Only the kit's cached notification status is consulted; if nothing is cached the result
        // is null and the title shows no mute icon.
        Conversation.ConversationNotificationStatus notifyStatus = RongContext.getInstance().getConversationNotifyStatusFromCache(key);
        if (notifyStatus != null && notifyStatus.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
            Drawable drawable = getResources().getDrawable(R.drawable.de_ic_message_block);
            // setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum size
            // before it is attached to the right of the title.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTitleTv.setCompoundDrawables(null, null, drawable, null);
            mTitleTv.setCompoundDrawablePadding(20);
        } else {
            mTitleTv.setCompoundDrawables(null, null, null, null);
        }
        setRealTime();

        // The exact class-name check keeps subclasses off EventBus, and onDestroy uses the same
        // check so that register and unregister stay paired.
        if ("ConversationActivity".equals(getClass().getSimpleName())) {
            EventBus.getDefault().register(this);
        }

        // Runtime permissions exist only from API 23, so the kit's permission hook is installed
        // only on those versions.
        if (Build.VERSION.SDK_INT >= 23) {
            RongIM.getInstance().setRequestPermissionListener(new RongIM.RequestPermissionsListener() {
                @Override
                public void onPermissionRequest(final String[] permissions, final int requestCode) {
                    // Permissions are handled in order. One that needs a rationale is requested
                    // again at once. The first permission that is denied without a rationale opens
                    // a single dialog pointing to the settings and stops the loop, so at most one
                    // dialog appears per request.
                    for (final String permission : permissions) {
                        if (shouldShowRequestPermissionRationale(permission)) {
                            requestPermissions(new String[]{permission}, requestCode);
                            continue;
                        } else if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            new AlertDialog.Builder(ConversationActivity.this)
                                    .setMessage("你需要在设置里打开以下权限:" + permission)
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(new String[]{permission}, requestCode);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .create()
                                    .show();
                            break;
                        }
                    }

                }
            });
        }

        // Every case returns true, so each posted title message counts as handled; codes other
        // than the three constants are ignored.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE:
                        // Restores the title after typing stops by re-reading the launch URI
                        // rather than keeping the title set in initialize.
                        mTitleTv.setText(Conversation.ConversationType.CUSTOMER_SERVICE == mConversationType ? "客服" : getIntent().getData().getQueryParameter("title"));
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        mTitleTv.setText(TextTypingTitle);
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        mTitleTv.setText(VoiceTypingTitle);
                        break;
                }
                return true;
            }
        });
        // The typing listener is global to the client, so events are filtered to this chat's type
        // and target before the title is touched.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {

                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {

                    // Only the first status in the set is looked at. A content type that matches
                    // neither text nor voice leaves the title unchanged, and an empty set means
                    // the peer stopped typing.
                    int count = typingStatusSet.size();
                    if (count > 0) {

                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();

                        // The names compared are the MessageTag annotation values of the text and
                        // voice message classes, so the match follows whatever object names those
                        // classes declare.
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);

                        if (objectName.equals(textTag.value())) {
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });

        // Answers the kit's member queries for group id s by asking the app server. Each
        // CommunicationUser becomes a UserInfo with its id, nickname and parsed head URL, and on
        // failure the kit's callback is never called.
        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
            @Override
            public void getGroupMembers(String s, final RongIM.IGroupMemberCallback iGroupMemberCallback) {
                GetGroupMembersListBiz biz = new GetGroupMembersListBiz(new GetGroupMembersListBiz.OnGetGroupMembersListener() {
                    @Override
                    public void onSuccess(List<CommunicationUser> members) {
                        List<UserInfo> info = new ArrayList<UserInfo>();
                        for (CommunicationUser user : members) {
                            info.add(new UserInfo(user.getId(), user.getNickname(), Uri.parse(user.getHeadUrl())));
                        }
                        iGroupMemberCallback.onGetGroupMembersResult(info);
                    }

                    @Override
                    public void onFail(String errMsg, int code) {

                    }
                });

                biz.request(s);
            }
        });
        // Only chats that are neither group nor customer service prefetch the peer profile here;
        // the value returned is usually the old mUserInfo, because the request runs
        // asynchronously.
        if (Conversation.ConversationType.GROUP != mConversationType && Conversation.ConversationType.CUSTOMER_SERVICE != mConversationType) {
            mUserInfo = getUserInfo(mTargetId);
        }

        // When the URI asks to recommend a friend, a name card built from the recommended_*
        // parameters is sent into this chat as soon as it opens; the result of the send is only
        // logged.
        if (!TextUtils.isEmpty(intent.getData().getQueryParameter("purpose")) && intent.getData().getQueryParameter("purpose").equals("extra:recommend_friend")) {
            CommunicationUser info = new CommunicationUser();
            info.setId(intent.getData().getQueryParameter("recommended_id"));
            info.setUserName(intent.getData().getQueryParameter("recommended_nickname"));
            info.setHeadUrl(intent.getData().getQueryParameter("recommended_avatar"));
            // The card uses the recommended nickname for both of its name arguments and takes the
            // signed-in user's id as its last argument.
            RongNameCardMessage content = RongNameCardMessage.obtain("0", info.getId(), info.getUserName(), info.getUserName(), info.getHeadUrl(), DaoSharedPreferences.getInstance().getUserId());
            RongIM.getInstance().getRongIMClient().sendMessage(RongCloudEvent.getInstance().getConversationType(),
                    RongCloudEvent.getInstance().getTargetId(),
                    content, null, null, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            Log.e("RongRedPacketProvider", "-----onError--" + errorCode);
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            Log.e("RongRedPacketProvider", "-----onSuccess--" + integer);
                        }
                    });
        }
    }

    /**
     * Undoes the global hooks set in getIntentDate so that the kit does not call back into a
     * destroyed activity. Any exception, including one from super.onDestroy, is caught and
     * ignored.
     */
    @Override
    protected void onDestroy() {
        if ("ConversationActivity".equals(getClass().getSimpleName())) {
            EventBus.getDefault().unregister(this);
        }
        try {
            RongCallKit.setGroupMemberProvider(null);
            RongIM.getInstance().setGroupMembersProvider(null);
            RongIM.getInstance().setRequestPermissionListener(null);
            RongIMClient.setTypingStatusListener(null);
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_iv:
                // Group chats open the group settings for a result, so onActivityResult can close
                // this screen. The group id is sent both as group id and as member id, and the
                // current title text is sent as the group name.
                if (Conversation.ConversationType.GROUP == mConversationType) {
                    Intent intent = new Intent(this, GroupSettingActivity.class);
                    intent.putExtra("extra:group_id", mTargetId);
                    intent.putExtra("extra:member_id", mTargetId);
                    intent.putExtra("extra:group_name", mTitleTv.getText().toString());
                    intent.putExtra("extra:group_head", mGroupImg);
                    startActivityForResult(intent, 256);
                } else {
                    // Private chats pass the peer's cached name and avatar, which stay null if
                    // getUserInfo's response has not arrived yet.
                    Intent intent = new Intent(this, ComnunicationPersonSettingActivity.class);
                    intent.putExtra("extra:member_id", mTargetId);
                    intent.putExtra("extra:member_image", mMemberImg);
                    intent.putExtra("extra:member_name", mMemberName);
                    startActivity(intent);
                }
                break;
            case R.id.tv_announce_msg:
                // The say-hello banner opens the greeting screen for a friend request to the peer.
                Intent intent = new Intent(this, RongAddFriendSayHelloActivity.class);
                intent.putExtra("extra:member_id", mTargetId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Provider callback for the kit. It starts an asynchronous profile request and returns
     * mUserInfo at once, so the first call for a user returns null or stale data. The real profile
     * reaches the kit through refreshUserInfoCache when the response arrives.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        GetRondCloundUserInfoBiz biz;
        biz = new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(RongCloundUser mResponse) {

                if (mResponse != null) {
                    // When isFriend is "1", the display name comes from NameShowUtil combining the
                    // name and the nickname; otherwise the plain nickname is shown.
                    if (!TextUtils.isEmpty(isFriend) && isFriend.equals("1")) {
                        mUserInfo = new UserInfo(mResponse.userId, NameShowUtil.showOthersName(mResponse.name, mResponse.nickname), Uri.parse(mResponse.portraitUri));
                    } else {
                        mUserInfo = new UserInfo(mResponse.userId, mResponse.nickname, Uri.parse(mResponse.portraitUri));
                    }

                    Log.e("testtag", "ConversationActivity----->33333");
                    mMemberImg = mResponse.portraitUri;
                    mMemberName = mResponse.nickname;
                    RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                    Log.e("testtag", "ConversationActivity----->444444");
                }

            }

            @Override
            public void onGetFail(String errorMsg, int code) {
                // Any profile failure shows a toast and closes the whole chat, even when the kit
                // asked about a user other than the peer.
                ToastUtil.show(ConversationActivity.this, "用户出错了");
                finish();
            }
        });

        biz.request(s);
        Log.e("LLJ", "大的getUserInfo  s=" + s);
        return mUserInfo;
    }

    /**
     * Always returns null and lets the kit get the group asynchronously through
     * refreshGroupInfoCache. A successful response also turns on attaching user info to messages,
     * and a failed lookup closes the activity.
     */
    @Override
    public Group getGroupInfo(final String s) {
        GetRondCloundGroupInfoBiz biz = new GetRondCloundGroupInfoBiz(new GetRondCloundGroupInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(GroupInfo mResponse) {
                if (mResponse != null) {
                    Group mGroupInfo = new Group(mResponse.getGroup_id(), mResponse.getGroup_name(), Uri.parse(mResponse.getImage_path()));
                    RongIM.getInstance().refreshGroupInfoCache(mGroupInfo);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
            }

            @Override
            public void onGetFail(String errorMsg, int code) {
                finish();
            }
        });

        biz.request(s);
        return null;
    }


    /**
     * 判断Intent数据是否来自于Push
     */
    private void isPushMessage(Intent intent) {
        // Routes the launch. A push-opened chat always connects first. A system conversation is
        // redirected to MainActivity. Any other launch embeds the fragment directly unless the
        // client is DISCONNECTED, in which case it connects first. States such as CONNECTING count
        // as connected here.
        if (intent == null || intent.getData() == null)
            return;

        //push or notification
        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {

            //isFromPush 为 true，判断消息来自于push
            if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                // Remembered for onBackPressed and onKeyDown, which then start MainActivity before
                // closing; the system-path redirect below is skipped in this case.
                isFromPush = true;
                enterActivity();
            } else {
                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                    // A path containing "conversation/system" is not shown in this screen:
                    // MainActivity is opened with the systemconversation extra, this activity
                    // finishes, and no fragment is added.
                    if (intent.getData().getPath().contains("conversation/system")) {
                        Intent intents = new Intent(getApplicationContext(), MainActivity.class);
                        intents.putExtra("systemconversation", true);
                        startActivity(intents);
                        finish();
                        return;
                    }
                    enterActivity();
                } else {
                    if (intent.getData().getPath().contains("conversation/system")) {
                        Intent intents = new Intent(getApplicationContext(), MainActivity.class);
                        intents.putExtra("systemconversation", true);
                        startActivity(intents);
                        finish();
                        return;
                    }
                    enterFragment(mConversationType, mTargetId);
                }
            }
        } else {
            // With no push marker or with a non-rong scheme, only the connection status decides
            // the route.
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                enterActivity();
            } else {
                enterFragment(mConversationType, mTargetId);
            }
        }
    }

    /**
     * Without a stored token there is no way to connect, so the user is sent to LoginActivity and
     * this screen closes; otherwise connecting ends in enterFragment on success.
     */
    private void enterActivity() {
        String token = DaoSharedPreferences.getInstance().getRongCloudToken();
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            reconnect(token);
        }

    }

    /**
     * The embedded conversation UI; it stays null until enterFragment runs, and onKeyDown checks
     * for that before asking it to handle back.
     */
    private NewConversaitonFragment fragment;

    /**
     * Each call adds a new fragment to rong_content without removing an earlier one.
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        fragment = new NewConversaitonFragment();

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.add(R.id.rong_content, fragment);

        // Allowing state loss lets the add go through even when it runs from an asynchronous
        // connect callback after the activity state was saved.
        transaction.commitAllowingStateLoss();

    }

    /**
     * 连接融云服务器
     */
    private void reconnect(String token) {

        // On success the fragment is embedded. On an incorrect token a new one is requested, and
        // the token listener in initialize stores it and calls reconnect again, so each rejection
        // goes back through the server. Other connect errors are ignored and leave the screen
        // empty.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                mGetTokenBiz.request();
                if (RongCloudEvent.getInstance() != null)
                    RongCloudEvent.getInstance().setOtherListener();
            }

            @Override
            public void onSuccess(String userId) {
                if (RongCloudEvent.getInstance() != null)
                    RongCloudEvent.getInstance().setOtherListener();
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Runs for incoming messages while this activity is the receive listener. In a SYSTEM chat it
     * refreshes the sender's profile in the kit cache. Contact notifications can then delete a
     * local conversation, and every message returns true.
     */
    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int i) {

        MessageContent content = message.getContent();
        System.out.println("onReceived=1=extra:");
        if (mConversationType == Conversation.ConversationType.SYSTEM) {
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) content;

            GetRondCloundUserInfoBiz biz = new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {
                @Override
                public void onGetOk(RongCloundUser mResponse) {
                    if (mResponse != null) {
                        // The sender profile is cached with its nickname and portrait, and
                        // attaching user info to messages is switched on.
                        UserInfo mUserInfo = new UserInfo(mResponse.userId, mResponse.nickname, Uri.parse(mResponse.portraitUri));
                        RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        Log.e("---portraitUri", mResponse.portraitUri);
                    }
                }

                @Override
                public void onGetFail(String errorMsg, int code) {

                }
            });

            biz.request(contactNotificationMessage.getSourceUserId());

        }

        if (content instanceof ContactNotificationMessage) {
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) content;

            String mExtra = contactNotificationMessage.getExtra();
            System.out.println("onReceived=1=extra:" + mExtra);
            System.out.println("onReceived=1=Operation:" + contactNotificationMessage.getOperation());
            System.out.println("onReceived=1=SourceUserId:" + contactNotificationMessage.getSourceUserId());
            System.out.println("onReceived=1=TargetUserId:" + contactNotificationMessage.getTargetUserId());
            // The extra field carries a code. "12" removes the private chat with the sender and
            // clears its messages. "13", "14" and "16" read group_id from the JSON returned by
            // getOperation and remove and clear that group chat. Any other code, or a null extra,
            // changes nothing.
            if (mExtra != null) {

                if (mExtra.equals("12")) {
                    RongIM.getInstance().getRongIMClient().
                            removeConversation(Conversation.ConversationType.PRIVATE, contactNotificationMessage.getSourceUserId());
                    RongIM.getInstance().getRongIMClient().
                            clearMessages(Conversation.ConversationType.PRIVATE, contactNotificationMessage.getSourceUserId());
                } else if (mExtra.equals("13")) {
                    String groupId = "";
                    String operation = contactNotificationMessage.getOperation();
                    try {
                        JSONObject jsonObject = new JSONObject(operation);
                        // If the operation is not valid JSON or has no group_id, the JSONException
                        // is caught, groupId stays "", and removal is still called with that empty
                        // id.
                        groupId = (String) jsonObject.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().
                            removeConversation(Conversation.ConversationType.GROUP, groupId);
                    RongIM.getInstance().getRongIMClient().
                            clearMessages(Conversation.ConversationType.GROUP, groupId);
                } else if (mExtra.equals("14")) {
                    String groupId = "";
                    String operation = contactNotificationMessage.getOperation();
                    try {
                        JSONObject jsonObject = new JSONObject(operation);
                        groupId = (String) jsonObject.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().
                            removeConversation(Conversation.ConversationType.GROUP, groupId);
                    RongIM.getInstance().getRongIMClient().
                            clearMessages(Conversation.ConversationType.GROUP, groupId);
                } else if (mExtra.equals("16")) {
                    String groupId = "";
                    String operation = contactNotificationMessage.getOperation();
                    try {
                        JSONObject jsonObject = new JSONObject(operation);
                        groupId = (String) jsonObject.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().
                            removeConversation(Conversation.ConversationType.GROUP, groupId);
                    RongIM.getInstance().getRongIMClient().
                            clearMessages(Conversation.ConversationType.GROUP, groupId);
                }
            }

        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The group settings screen, started with request code 256, can close this chat by
        // returning result code 501; the request code itself is not checked.
        if (resultCode == 501) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the location bar from the client's current state on each resume, since
        // participants may have changed while the screen was paused.
        showRealTimeLocationBar(null);
    }

    private void setRealTime() {
        // A click on the bar acts only in the INCOMING state. It offers to join, and on
        // confirmation starts a new share if the client reports IDLE or no state, and joins the
        // existing share otherwise.
        mRealTimeBar = (RelativeLayout) findViewById(R.id.layout);
        mRealTimeBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLocationStatus == null) {
                    currentLocationStatus = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType, mTargetId);
                }
                if (currentLocationStatus == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
                    final AlterDialogFragment alterDialogFragment = AlterDialogFragment.newInstance("", "加入位置共享", "取消", "加入");
                    alterDialogFragment.setOnAlterDialogBtnListener(new AlterDialogFragment.AlterDialogBtnListener() {
                        @Override
                        public void onDialogPositiveClick(AlterDialogFragment dialog) {
                            RealTimeLocationConstant.RealTimeLocationStatus status = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType, mTargetId);
                            if (status == null || status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE) {
                                startRealTimeLocation();
                            } else {
                                joinRealTimeLocation();
                            }
                            alterDialogFragment.dismiss();

                        }

                        @Override
                        public void onDialogNegativeClick(AlterDialogFragment dialog) {
                            alterDialogFragment.dismiss();
                        }
                    });
                    alterDialogFragment.show(getSupportFragmentManager());
                }
            }
        });
        // Without a target or a type, the click listener stays installed but no location listener
        // is registered.
        if (TextUtils.isEmpty(mTargetId) || mConversationType == null) {
            return;
        }

        // Only a SUCCESS or IS_ON_GOING result registers this activity as location listener; any
        // other code leaves location callbacks off for this chat.
        RealTimeLocationErrorCode errorCode = RongIMClient.getInstance().getRealTimeLocation(mConversationType, mTargetId);
        if (errorCode == RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS || errorCode == RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_IS_ON_GOING) {
            RongIMClient.getInstance().addRealTimeLocationListener(mConversationType, mTargetId, this);

            currentLocationStatus = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType, mTargetId);

            if (currentLocationStatus == RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
                showRealTimeLocationBar(currentLocationStatus);
            }
        }
    }

    private void startRealTimeLocation() {
        RongIMClient.getInstance().startRealTimeLocation(mConversationType, mTargetId);
    }

    private void joinRealTimeLocation() {
        RongIMClient.getInstance().joinRealTimeLocation(mConversationType, mTargetId);
    }

    /**
     * Id of the sole participant, recorded when exactly one non-null user is sharing in the
     * INCOMING state.
     */
    private String locationid;

    /**
     * Does not call super. With exactly one back-stack entry it may offer to quit location
     * sharing. When the chat was opened from a push, it clears the flag, starts MainActivity and
     * finishes.
     */
    @Override
    public void onBackPressed() {
        FragmentManager temp = getSupportFragmentManager();
        if (temp.getBackStackEntryCount() == 1) {
            closeRealTimeLocation();
        }
        if (isFromPush) {
            isFromPush = false;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Returns true only when a confirmation dialog was shown, which tells onKeyDown to stop its
     * own back handling. It returns false when the type or target is missing, or when the status
     * is IDLE or INCOMING. A null status matches neither and also leads to the dialog.
     */
    private boolean closeRealTimeLocation() {
        if (mConversationType == null || TextUtils.isEmpty(mTargetId)) {
            return false;
        }
        if (mConversationType != null && !TextUtils.isEmpty(mTargetId)) {
            RealTimeLocationStatus status = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType, mTargetId);
            if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE ||
                    status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING)
                return false;
        }

        final AlterDialogFragment alterDialogFragment = AlterDialogFragment.newInstance(getApplicationContext().getString(R.string.prompt), getApplicationContext().getString(R.string.location_sharing_exit_promt), getApplicationContext().getString(R.string.cancel),
                getApplicationContext().getString(R.string.confirm));
        alterDialogFragment.setOnAlterDialogBtnListener(new AlterDialogFragment.AlterDialogBtnListener() {
            @Override
            public void onDialogPositiveClick(AlterDialogFragment dialog) {
                // Confirming quits location sharing for this chat's type and target.
                RongIMClient.getInstance().quitRealTimeLocation(mConversationType, mTargetId);
            }

            @Override
            public void onDialogNegativeClick(AlterDialogFragment dialog) {
                alterDialogFragment.dismiss();
            }
        });

        alterDialogFragment.show(getSupportFragmentManager());
        return true;
    }

    /**
     * A null status is filled from the client. The label text depends on the status and the
     * participant count, and the bar's visibility is then set from the participant list alone.
     */
    private void showRealTimeLocationBar(RealTimeLocationStatus status) {
        if (status == null) {
            status = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType, mTargetId);
        }

        List<String> userIds = RongIMClient.getInstance().getRealTimeLocationParticipants(mConversationType, mTargetId);

        if (status != null && status == RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {

            // In the INCOMING state, a single sharer is only stored in locationid and the label is
            // not rewritten. With several sharers the label shows the count; for example, 3 gives
            // "3 " followed by persons_are_sharing_loaction.
            if (userIds != null && userIds.size() == 1 && userIds.get(0) != null) {
                locationid = userIds.get(0);
            } else if (userIds != null && userIds.size() > 0) {
                if (mRealTimeBar != null) {
                    TextView mTextview = (TextView) mRealTimeBar.findViewById(android.R.id.text1);
                    if (userIds.size() <= 1) {
                        mTextview.setText(userIds.size() + " " + getApplicationContext().getString(R.string.person_is_sharing_loaction));
                    } else {
                        mTextview.setText(userIds.size() + " " + getApplicationContext().getString(R.string.persons_are_sharing_loaction));
                    }
                }
            } else {
                if (mRealTimeBar != null && mRealTimeBar.getVisibility() == View.VISIBLE) {
                    mRealTimeBar.setVisibility(View.GONE);
                }
            }
        } else if (status != null && status == RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_OUTGOING) {
            // mRealTimeBar is assigned in setRealTime during initialize, and this branch relies on
            // that having run.
            TextView mTextview = (TextView) mRealTimeBar.findViewById(android.R.id.text1);
            mTextview.setText(getApplicationContext().getString(R.string.you_are_sharing_location));
        } else if (mRealTimeBar != null && userIds != null) {
            TextView mTextview = (TextView) mRealTimeBar.findViewById(android.R.id.text1);
            if (userIds.size() <= 1) {
                mTextview.setText(userIds.size() + " " + getApplicationContext().getString(R.string.person_is_sharing_loaction));
            } else {
                mTextview.setText(userIds.size() + " " + getApplicationContext().getString(R.string.persons_are_sharing_loaction));
            }
        }

        // Any participant makes the bar visible, and an empty or null list hides it, whatever the
        // status is.
        if (userIds != null && userIds.size() > 0) {
            if (mRealTimeBar != null && mRealTimeBar.getVisibility() == View.GONE) {
                mRealTimeBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRealTimeBar != null && mRealTimeBar.getVisibility() == View.VISIBLE) {
                mRealTimeBar.setVisibility(View.GONE);

            }
        }
    }

    /**
     * For the back key it first tries closing location sharing. If no dialog was shown, the
     * fragment exists and the fragment does not consume back, MainActivity is started and this
     * activity finishes; both branches below do the same. Returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (!closeRealTimeLocation()) {
                if (fragment != null && !fragment.onBackPressed()) {
                    if (isFromPush) {
                        isFromPush = false;
                        startActivity(new Intent(this, MainActivity.class));
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                    }
                    finish();

                }
            }
        }

        return false;
    }


    @Override
    public void onReceiveLocation(double latitude, double longitude, String userId) {

        // TAG is an instance field declared further down; instance fields are set before any
        // callback runs, so it is available here.
        Log.e(TAG, "userid = " + userId + ", lat: " + latitude + " long :" + longitude);

        // Each location update is rebroadcast on EventBus as a RealTimeLocationReceiveEvent
        // carrying the user id and the coordinates.
        RongEvent.RealTimeLocationReceiveEvent event = RongEvent.RealTimeLocationReceiveEvent.obtain(userId, latitude, longitude);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onParticipantsJoin(String userId) {
        RongEvent.RealTimeLocationJoinEvent event = RongEvent.RealTimeLocationJoinEvent.obtain(userId);
        EventBus.getDefault().post(event);
        // Only the current user's own join redraws the bar; joins by others are just posted.
        if (RongIMClient.getInstance().getCurrentUserId().equals(userId)) {
            showRealTimeLocationBar(null);
        }
    }

    @Override
    public void onParticipantsQuit(String userId) {
        RongEvent.RealTimeLocationQuitEvent event = RongEvent.RealTimeLocationQuitEvent.obtain(userId);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onError(RealTimeLocationErrorCode realTimeLocationErrorCode) {
        Log.e(TAG, "onError:---" + realTimeLocationErrorCode);
    }

    private String TAG = ConversationActivity.class.getSimpleName();

    @Override
    public void onStatusChange(RealTimeLocationStatus status) {
        // The status is stored for the bar click and the raw status is posted on EventBus for
        // other subscribers.
        this.currentLocationStatus = status;
        EventBus.getDefault().post(status);
        // When sharing returns to IDLE, the bar hides. If the client still reports SUCCESS for
        // this chat, a local information message saying that sharing ended is inserted as sent by
        // the current user.
        if (status == RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE) {
            hideRealTimeBar();
            RealTimeLocationErrorCode errorCode = RongIMClient.getInstance().getRealTimeLocation(mConversationType, mTargetId);
            if (errorCode == RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS) {
                InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain(getApplicationContext().getString(R.string.location_sharing_ended));
                RongIM.getInstance().insertMessage(mConversationType, mTargetId, RongIM.getInstance().getCurrentUserId(), informationNotificationMessage);

            }
        } else if (status == RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_OUTGOING) {
            showRealTimeLocationBar(status);
        } else if (status == RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
            showRealTimeLocationBar(status);
        } else if (status == RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_CONNECTED) {
            // OUTGOING, INCOMING and CONNECTED all redraw the bar; CONNECTED falls to the
            // participant-count branch of showRealTimeLocationBar.
            showRealTimeLocationBar(status);
        }
    }


    private void hideRealTimeBar() {
        if (mRealTimeBar != null) {
            mRealTimeBar.setVisibility(View.GONE);

        }
    }

    /**
     * The onEventMainThread name makes EventBus deliver this on the main thread; a self-join event
     * is handled like a join callback for the current user, which redraws the bar.
     */
    public void onEventMainThread(RongEvent.RealTimeLocationMySelfJoinEvent event) {
        Log.e(TAG, "onEventMainThread:---" + event);
        onParticipantsJoin(RongIM.getInstance().getCurrentUserId());
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        // A friend-deletion broadcast closes the open chat, whoever the peer is.
        if (type == BroadCastCode.DELETE_FRIEND_BROADCAST) {
            finish();
        }
    }

    /**
     * Typed location updates are ignored; only onReceiveLocation forwards coordinates.
     */
    @Override
    public void onReceiveLocationWithType(double latitude, double longitude, RealTimeLocationType realTimeLocationType, String userId) {

    }
}
