/*
 * Shows and edits the settings of one group chat: its member grid, name, pin, do-not-disturb,
 * real-name display, cleared history and leaving or dismissing the group. It reads the group id,
 * name and member id from the launch intent. It loads conversation state from the RongIM client
 * and loads the member list through GetGroupMembersListBiz. The member list decides whether the
 * current user is the group owner, and that flag (mIsAdmin) drives the exit button text, the
 * confirm dialog, the grid's extra tiles and who may transfer the group. Changes go out through
 * the biz objects built in initialize, and their success callbacks update the grid, reload members
 * or close this screen and related screens.
 */
package com.app.xmmj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.DelGroupMemberBiz;
import com.app.xmmj.biz.DismissGroupBiz;
import com.app.xmmj.biz.GetGroupMembersListBiz;
import com.app.xmmj.biz.QuitGroupBiz;
import com.app.xmmj.biz.SetGroupRealName;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.ExpandGridView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * One click listener serves the title's back image and every settings row, and onClick picks the
 * action by view id.
 */
public class GroupSettingActivity extends BaseActivity implements
        View.OnClickListener {
    private RelativeLayout mChangeGroupNameLayout;
    private RelativeLayout mSwitchBlockGroupMsgLayout;

    private RelativeLayout mClearLayout;
    private Button mExitBtn;
    /**
     * Group id from the launch intent, sent with every RongIM call and biz request below; null if
     * the intent has no "extra:group_id".
     */
    private String mGroupId;
    private TitleBuilder mTitleBuilder;
    private TextView mGroupNameTv, mGroupPeopleNumTv;
    private ExpandGridView mGridView;
    private GridAdapter mGridAdapter;
    private CheckBox mTopCb;
    private CheckBox mCloseTipCb;
    private RelativeLayout rl_switch_chattotop;
    /**
     * Static, so every instance shares it; only GridAdapter's constructor reads it.
     */
    private static int sGroupPeopleNum = 10;
    private ImageLoader mImageLoader;
    private DelGroupMemberBiz mDelGroupMemberBiz;
    /**
     * Holds only the member from the latest delete tap, so onDelSuccess knows which entry to drop
     * from mMembers.
     */
    private ArrayList<CommunicationUser> mDeletedUsers;
    private GetGroupMembersListBiz mGetGroupMembersListBiz;
    private DismissGroupBiz mDismissGroupBiz;
    private QuitGroupBiz mQuitGroupBiz;
    /**
     * Member count from the last non-empty load, shown in the title and in the all-members row.
     */
    int mTotal = 0;
    /**
     * True only when the member whose status is "3" has the logged-in user's id; set on each
     * member load and read by the grid, the exit dialog and the transfer row.
     */
    boolean mIsAdmin = false;
    /**
     * Cleared and refilled on each member load, and handed to GridAdapter itself, so changes to
     * this list are what the grid draws after notifyDataSetChanged.
     */
    ArrayList<CommunicationUser> mMembers = new ArrayList<>();
    String mLongClickUserName = null;
    /**
     * Local copies of the pin and do-not-disturb state, filled from the RongIM queries in
     * initialize and flipped by the click handlers.
     */
    private boolean mIsTop = false;
    private boolean mIsBlock = false;

    private String mGroupName;
    /**
     * Clear-history confirm dialog, built on first use and reused afterwards, since its text never
     * changes.
     */
    private Dialog mCustomDialog = null;
    private Dialog mQuitDialog = null;
    private String mMemberId;

    /**
     * Id of the member whose status is "3" in the loaded list; compared with the logged-in user id
     * to set mIsAdmin.
     */
    private String hxid;

    private RelativeLayout mGroupPeopleNum;

    private RelativeLayout mShowRealNameRl;
    private CheckBox mShowRealNameCb;
    private SetGroupRealName mSetGroupRealName;

    /**
     * Inflates the layout and builds the title bar with the back image wired to onClick; the views
     * are looked up afterwards in findView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_groupsetting);
        mImageLoader = new ImageLoader(this);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setTitleText("聊天信息").setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mGroupNameTv = (TextView) findViewById(R.id.txt_groupname);
        mGridView = (ExpandGridView) findViewById(R.id.gridview);
        mGroupPeopleNumTv = (TextView) findViewById(R.id.tv_group_allpeople);
        mGroupPeopleNumTv.setText("全部群成员");
        mChangeGroupNameLayout = (RelativeLayout) findViewById(R.id.re_change_groupname);
        rl_switch_chattotop = (RelativeLayout) findViewById(R.id.rl_switch_chattotop);
        mSwitchBlockGroupMsgLayout = (RelativeLayout) findViewById(R.id.rl_switch_block_groupmsg);
        mClearLayout = (RelativeLayout) findViewById(R.id.re_clear);
        mTopCb = (CheckBox) findViewById(R.id.check_top);
        mCloseTipCb = (CheckBox) findViewById(R.id.check_closetip);
        mExitBtn = (Button) findViewById(R.id.btn_exit_grp);
        mGroupPeopleNum = (RelativeLayout) findViewById(R.id.re_change_groupnum);

        mShowRealNameRl = (RelativeLayout) findViewById(R.id.rl_switch_show_realname);
        mShowRealNameCb = (CheckBox) findViewById(R.id.check_show_real_name);
    }

    /**
     * Reads the intent extras, starts the two RongIM lookups and the first member load, and builds
     * every biz object the handlers use later.
     */
    @Override
    protected void initialize() {

        // setListener works on the views found in findView, so findView must have run before this
        // method.
        setListener();

        // The same extra keys are put into the intents this screen starts and into the result it
        // returns.
        mGroupId = getIntent().getStringExtra("extra:group_id");
        mGroupName = getIntent().getStringExtra("extra:group_name");
        mMemberId = getIntent().getStringExtra("extra:member_id");
        mGroupNameTv.setText(mGroupName);

        //获取会话信息
        RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.GROUP, mGroupId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation leaves both the pin checkbox and mIsTop at their defaults.
                if (conversation !=null){
                    mTopCb.setChecked(conversation.isTop());
                    mIsTop=conversation.isTop();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
        //获取会话免打扰信息
        RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(Conversation.ConversationType.GROUP, mGroupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus != null) {
                    // Only DO_NOT_DISTURB counts as blocked; any other status leaves mIsBlock
                    // false and the checkbox clear.
                    mIsBlock = conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                    mCloseTipCb.setChecked(mIsBlock);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                mCloseTipCb.setChecked(!mCloseTipCb.isChecked());
            }
        });

        // Each load of members rebuilds the grid and recomputes the owner flag; the same listener
        // serves the first load and every reload after renaming, transfer or a real-name change.
        mGetGroupMembersListBiz = new GetGroupMembersListBiz(new GetGroupMembersListBiz.OnGetGroupMembersListener() {
            @Override
            public void onSuccess(List<CommunicationUser> members) {
                // Cleared before the empty check, so an empty result leaves mMembers empty while
                // the title, count text and grid adapter are not rebuilt.
                mMembers.clear();
                mMembers.addAll(members);
                // The announcement row only gets its click listener here, so it does nothing until
                // a non-empty member list has loaded.
                if (!CollectionUtil.isEmpty(members)) {
                    mTotal = members.size();
                    mTitleBuilder.setTitleText("聊天信息(" + String.valueOf(mTotal) + ")");
                    mGroupPeopleNumTv.setText("全部群成员(" + String.valueOf(mTotal) + ")");
                    showMembers(mMembers);
                    findViewById(R.id.rl_release_group).setOnClickListener(GroupSettingActivity.this);
                    for (CommunicationUser user : members) {
                        // If more than one member has status "3", the last one in list order wins.
                        if (user.getStatus().equals("3")) {
                            hxid = user.getId();
                        }

                        //获取是否能够打开这个隐私开关
                        if (user.getId().equals(DaoSharedPreferences.getInstance().getUserId())) {
                            // Stores the current user's friend-to-real-name flag; the real-name
                            // checkbox listeners read this stored value to decide if the switch
                            // may change.
                            DaoSharedPreferences.getInstance().setShowRealNameToFriend(user.getFriend_to_realname());

                            // The switch shows on only when both the per-group flag and the friend
                            // flag are "1"; show_realname "1" with friend flag "0" still shows it
                            // off.
                            if ("1".equals(user.getShow_realname()) && user.getFriend_to_realname().equals("1")) {
                                mShowRealNameCb.setChecked(true);
                            } else {
                                mShowRealNameCb.setChecked(false);
                            }

                        }
                    }
                }
                // Runs even for an empty list, so the exit button text always follows the latest
                // owner check.
                if (hxid != null && hxid.equals(DaoSharedPreferences.getInstance().getUserId())) {
                    mIsAdmin = true;
                    mExitBtn.setText("解散群组");
                } else {
                    mIsAdmin = false;
                    mExitBtn.setText("删除并退出");
                }
                // Dropping the cached dialog makes its message and action match the button text
                // just set.
                mQuitDialog = null;
            }

            @Override
            public void onFail(String info, int state) {
                ToastUtil.show(GroupSettingActivity.this, info);
            }
        });
        // Starts the first member load; until it returns, mIsAdmin is false and the grid has no
        // adapter.
        mGetGroupMembersListBiz.request(mGroupId);
        // Dismissing and quitting share the same cleanup on success, and only the toast and
        // broadcast code differ.
        mDismissGroupBiz = new DismissGroupBiz(new DismissGroupBiz.OnDismissListener() {
            @Override
            public void onSuccess(String info) {
                ToastUtil.show(GroupSettingActivity.this, "解散群成功");
                // Removes the local conversation and its messages so the group no longer appears
                // in the chat list.
                RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, mGroupId);
                RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP,mGroupId);

                sendBroadcast(BroadCastCode.DISMISS_GROUP_SUCCESS);

                // Both list and conversation screens are closed before the group list is started
                // again, so only the fresh group list instance is left on the back stack.
                closeActivity(CommunicationMyGroupActivity.class);

                closeActivity(ConversationActivity.class);

                startIntent(CommunicationMyGroupActivity.class);

                finish();
            }

            @Override
            public void onFail(String info, int state) {
                ToastUtil.show(GroupSettingActivity.this, info);
            }
        });
        // Quitting is the non-owner path chosen in showQuitOrDissmissDialog.
        mQuitGroupBiz = new QuitGroupBiz(new QuitGroupBiz.OnQuitListener() {
            @Override
            public void onSuccess(String info) {

                ToastUtil.show(GroupSettingActivity.this, "退出群组成功");

                RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, mGroupId);
                RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP,mGroupId);


                sendBroadcast(BroadCastCode.QUIT_GROUP_SUCCESS);

                closeActivity(CommunicationMyGroupActivity.class);

                closeActivity(ConversationActivity.class);

                startIntent(CommunicationMyGroupActivity.class);

                finish();

            }

            @Override
            public void onFail(String info, int state) {
                ToastUtil.show(GroupSettingActivity.this, info);
            }
        });
        // The server's returned list is not used; the grid is updated from mDeletedUsers instead.
        mDelGroupMemberBiz = new DelGroupMemberBiz(new DelGroupMemberBiz.OnDelGroupMemberListener() {
            @Override
            public void onDelSuccess(List<CommunicationUser> list) {
                ToastUtil.show(GroupSettingActivity.this, "删除成功");
                // Because the adapter holds mMembers itself, removing here and notifying is enough
                // to drop the tile, while mTotal and the title count keep the earlier value.
                mMembers.removeAll(mDeletedUsers);
                mGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDelFail(String info, int state) {
                ToastUtil.show(GroupSettingActivity.this, info);

            }
        });


        // On success the member list is reloaded, which sets the checkbox again from the server's
        // saved flags.
        mSetGroupRealName = new SetGroupRealName(new SetGroupRealName.OnSetGroupRealNameListener() {
            @Override
            public void onSuccess(String info) {

                mGetGroupMembersListBiz.request(mGroupId);

            }

            @Override
            public void onFail(String info, int state) {
                // The checkbox has already flipped when its click ran, so toggling here restores
                // the state shown before the failed request.
                mShowRealNameCb.toggle();
                ToastUtil.show(GroupSettingActivity.this, info);
            }
        });
    }

    /**
     * Each call makes a new adapter, which starts outside delete mode.
     */
    private void showMembers(List<CommunicationUser> members) {
        mGridAdapter = new GridAdapter(this, members);
        mGridView.setAdapter(mGridAdapter);
        // A press that reaches this listener while the grid is in delete mode ends delete mode and
        // consumes the press, so that press does nothing else; outside delete mode it returns
        // false and the grid handles the touch normally.
        mGridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mGridAdapter.isInDeleteMode) {
                            mGridAdapter.isInDeleteMode = false;
                            mGridAdapter.notifyDataSetChanged();
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Wires every settings row to onClick, plus three separate listeners for the real-name switch.
     */
    protected void setListener() {
        mChangeGroupNameLayout.setOnClickListener(this);
        mSwitchBlockGroupMsgLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);
        mExitBtn.setOnClickListener(this);
        mTopCb.setOnClickListener(this);
        mCloseTipCb.setOnClickListener(this);
        mGroupPeopleNum.setOnClickListener(this);

        // Transfer is offered to everyone here, and onClick refuses it for non-owners.
        findViewById(R.id.rl_transfer_group).setOnClickListener(this);

        mShowRealNameCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Clickability follows the stored friend-to-real-name flag and is updated only
                // when the checked state changes, including changes set from code during a member
                // load.
                if (DaoSharedPreferences.getInstance().getShowRealNameToFriend()) {
                    mShowRealNameCb.setClickable(true);
                } else {
                    mShowRealNameCb.setClickable(false);
                }

            }
        });

        // The row itself changes nothing; it only shows a hint when the stored friend flag is off,
        // which is also when the checkbox is not clickable.
        mShowRealNameRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!DaoSharedPreferences.getInstance().getShowRealNameToFriend()) {
                    ToastUtil.show(GroupSettingActivity.this, "请先去个人隐私页面，打开“是否向实名好友显示实名开关”");
                }

            }
        });

        mShowRealNameCb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                String showRealName;

                // isChecked already holds the new state here, so checked sends "1" and unchecked
                // sends "0".
                if (mShowRealNameCb.isChecked()) {

                    showRealName = "1";
                } else {
                    showRealName = "0";
                }
                mSetGroupRealName.request(mGroupId, showRealName);
            }
        });


    }

    /**
     * The back key returns the possibly renamed group name to the caller, the same as the title's
     * back image.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("extra:group_name", mGroupName);
            this.setResult(Activity.RESULT_OK, intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        Intent intent = null;


        // Rows that open another screen pass the group id under "extra:group_id"; the two that
        // expect a result use request codes 4 and 256, handled in onActivityResult.
        switch (v.getId()) {
            case R.id.btn_exit_grp: // 退出群聊

                showQuitOrDissmissDialog();

                break;
            case R.id.check_closetip://新消息免打扰
                // The requested status is the opposite of mIsBlock, and mIsBlock is flipped after
                // success so the next tap sends the other status.
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, mGroupId, mIsBlock ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        mIsBlock = !mIsBlock;
                        LogUtil.error(GroupSettingActivity.class, "SetConversationNotificationFragment --onSuccess--");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // The checkbox flipped on tap but mIsBlock was not changed, so this puts
                        // the checkbox back to the last confirmed state.
                        mCloseTipCb.setChecked(mIsBlock);
                    }
                });
                break;
            case R.id.check_top: //置为聊天置顶

                // The flag flips before the request and no callback is passed, so the checkbox
                // shows the new state whether or not the server call works.
                mIsTop = !mIsTop;
                RongIM.getInstance().getRongIMClient().setConversationToTop(Conversation.ConversationType.GROUP, mGroupId, mIsTop, null);
                mTopCb.setChecked(mIsTop);
                break;
            case R.id.left_iv:
                Intent resultIntent = new Intent();
                resultIntent.putExtra("extra:group_name", mGroupName);
                this.setResult(Activity.RESULT_OK, resultIntent);
                finish();

                break;
            case R.id.re_change_groupname://修改群聊名称
                intent = new Intent(GroupSettingActivity.this, CommunicationModifyGroupNameActivity.class);
                intent.putExtra("extra:group_name", mGroupName);
                intent.putExtra("extra:group_id", mGroupId);
                // Request code 4 brings back the new name in onActivityResult.
                startActivityForResult(intent, 4);
                break;
            case R.id.re_change_groupnum://全部群成员
                intent = new Intent(GroupSettingActivity.this, CommunicationMyGroupAllPeopleAcitvity.class);
                intent.putExtra("extra:group_id", mGroupId);
                startActivity(intent);

                break;

            case R.id.re_clear:
                // Clearing only runs after the user confirms; the dialog itself only dismisses.
                if (mCustomDialog == null) {
                    mCustomDialog = new CustomDialog.Builder(this)
                            .setMessage("确定要清空聊天记录？")
                            .setPositiveButton(R.string.yes, new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, mGroupId);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                }
                mCustomDialog.show();
                break;
            case R.id.rl_release_group:
                intent = new Intent(this, CommunicationGroupAnnouncementListActivity.class);
                intent.putExtra("extra:group_id", mGroupId);
                intent.putExtra("extra:member_id", mMemberId);
                // The owner flag goes under the "extra:is_member" key.
                intent.putExtra("extra:is_member", mIsAdmin);
                startActivity(intent);
                break;

            case R.id.rl_transfer_group:

                // mIsAdmin is false until the first member load returns, so a tap before that
                // shows the not-owner toast even for the owner.
                if (mIsAdmin) {
                    intent = new Intent(GroupSettingActivity.this, CommunicationMyGroupAllPeopleAcitvity.class);
                    intent.putExtra("extra:group_id", mGroupId);
                    intent.putExtra("extra:group_transfer", true);

                    // Request code 256 is shared with the add-member tile, and both results reload
                    // the member list.
                    startActivityForResult(intent, 256);
                } else {
                    ToastUtil.show(GroupSettingActivity.this, "你不是群主");
                }
                break;

            default:
                break;
        }
    }

    private void showQuitOrDissmissDialog() {
        // The dialog text and action depend on mIsAdmin when it is built. The cached dialog is
        // cleared after each member load, so a later change in admin status rebuilds it.
        if (mQuitDialog == null) {
            // The owner flag is read once here, so the positive button keeps the action that
            // matches the dialog's message.
            final boolean isAdmin = mIsAdmin;
            String str = isAdmin ? "确认要解散群吗？" : "确认要退出群吗？";
            mQuitDialog = new CustomDialog.Builder(this)
                    .setMessage(str)
                    .setPositiveButton(R.string.yes, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {

                            if (isAdmin) {
                                mDismissGroupBiz.request(mGroupId, mGroupName);
                            } else {
                                mQuitGroupBiz.request(mGroupId, mGroupName);
                            }
                            dialog.dismiss();

                        }
                    })
                    .setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        mQuitDialog.show();
    }

    /**
     * Only RESULT_OK is handled; a cancelled rename or transfer changes nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:
                    // The rename screen must return "extra:group_name"; this becomes the name sent
                    // back when this screen closes.
                    mGroupName = intent.getStringExtra("extra:group_name");
                    mGroupNameTv.setText(mGroupName);
                    break;
                case 256:
                    // After a transfer or added members, reloading recomputes mIsAdmin, the exit
                    // text and the grid.
                    mGetGroupMembersListBiz.request(mGroupId);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Member tiles come first, then one add tile, then for the owner one delete tile; for example,
     * 5 members and an owner give 7 positions, 5 for add and 6 for delete.
     */
    private class GridAdapter extends BaseAdapter {
        Context context;
        public boolean isInDeleteMode;

        public GridAdapter(Context context, List<CommunicationUser> objects) {
            if (objects.isEmpty() || objects.size() <= sGroupPeopleNum) {
            } else {
                objects.subList(0, sGroupPeopleNum);
            }
            // The adapter keeps the caller's list, not a copy; showMembers passes mMembers, so
            // later changes to mMembers show after notifyDataSetChanged.
            this.objects = objects;
            this.context = context;
            isInDeleteMode = false;
        }

        private List<CommunicationUser> objects;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;

            // A recycled view is reused as is, so each branch below must set its own text, image,
            // visibility and click listener.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_chatsetting_gridview, null);
            } else {
                view = convertView;
            }
            ImageView iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
            ImageView badge_delete = (ImageView) view.findViewById(R.id.badge_delete);
            String avatarPath = null;
            // The delete tile hides itself in delete mode; tapping it turns delete mode on for the
            // whole adapter.
            if (position == getCount() - 1 && mIsAdmin) {
                tv_username.setText("");
                badge_delete.setVisibility(View.GONE);
                iv_avatar.setImageResource(R.drawable.icon_btn_deleteperson);
                if (isInDeleteMode) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                iv_avatar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isInDeleteMode = true;
                        notifyDataSetChanged();
                    }
                });
            } else if ((mIsAdmin && position == getCount() - 2) || (!mIsAdmin && position == getCount() - 1)) {
                // This is the add tile: the second last position for the owner, the last for
                // others. It is also hidden during delete mode.
                tv_username.setText("");
                badge_delete.setVisibility(View.GONE);
                iv_avatar.setImageResource(R.drawable.jy_drltsz_btn_addperson);
                if (isInDeleteMode) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                iv_avatar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GroupSettingActivity.this, CommuAddGroupChatActivity.class);
                        intent.putExtra("extra:group_id", mGroupId);
                        intent.putExtra("extra:group_name", mGroupName);
                        intent.putExtra("extra:is_new_group", false);
                        // Passes the current members so the add screen can show who is already in
                        // the group; its result reuses request code 256.
                        intent.putParcelableArrayListExtra("extra:list_data", mMembers);
                        startActivityForResult(intent, 256);
                    }
                });
            } else {
                // Only positions below objects.size() reach here, since the extra tiles take the
                // last one or two positions.
                final CommunicationUser user = objects.get(position);
                String name = "";
                String userId = null;


                //获取是否显示实名
                if (DaoSharedPreferences.getInstance().getAuth() == 1) {//登陆用户是否实名认证

                    // A suffix is added only when the logged-in user is verified (getAuth() == 1)
                    // and so is this member; otherwise the tile shows the bare nickname.
                    if (!TextUtils.isEmpty(user.getAuth()) && user.getAuth().equals("1")) {//标识该用户已实名认证

                        if (!TextUtils.isEmpty(user.getFriend_to_realname()) && user.getFriend_to_realname().equals("1")
                                && "1".equals(user.getShow_realname())) {//标识该用户对实名好友显示实名

                            if (!TextUtils.isEmpty(user.getUserName())) {
                                // Both flags "1" and a user name present show the real name, e.g.
                                // nickname Tom and name Li give "Tom(Li)"; with any flag off, or
                                // no name, the verified suffix shows instead.
                                name = user.getNickname() + "(" + user.getUserName() + ")";
                            } else {

                                name = user.getNickname() + "(已实名)";
                            }
                        } else {

                            name = user.getNickname() + "(已实名)";

                        }

                    } else {

                        //没有实名的用户
                        name = user.getNickname();
                    }
                } else {

                    name = user.getNickname();
                }


                userId = user.getId();
                avatarPath = user.getHeadUrl();


                tv_username.setText(name);

                // The default image is set on the shared loader before each display, so it applies
                // to whichever tile loads next.
                mImageLoader.setDefaultResId(R.drawable.com_default_head_ic);
                mImageLoader.DisplayImage(avatarPath, iv_avatar, null, false, true);
                iv_avatar.setTag(avatarPath);


                // INVISIBLE rather than GONE keeps the tile the same size in and out of delete
                // mode.
                if (isInDeleteMode) {
                    view.findViewById(R.id.badge_delete).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
                }

                //删除模式下点击删除成员，否则打开成员详情
                final String finalUserId = userId;
                iv_avatar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In delete mode a tap removes this member; otherwise it opens a detail
                        // screen.
                        if (isInDeleteMode) {
                            // The current user cannot remove themselves; any other member is sent
                            // to the server on its own.
                            if (DaoSharedPreferences.getInstance().getUserId().equals(finalUserId)) {
                                ToastUtil.show(GroupSettingActivity.this, "不能删除自己");
                            } else {
                                mDeletedUsers = new ArrayList<CommunicationUser>();
                                mDeletedUsers.add(user);
                                mDelGroupMemberBiz.request(mGroupId, mGroupName, mDeletedUsers);
                            }
                        } else {
                            Intent intent = new Intent();
                            // Friends and non-friends open different detail screens, both given
                            // the member id.
                            if (user.getFriend()) {
                                intent = new Intent(GroupSettingActivity.this, RongPersonDetailActivity.class);
                            } else {
                                intent = new Intent(GroupSettingActivity.this, RongStrangerPersonDetailActivity.class);
                            }
                            intent.putExtra("extra:member_id", user.getId());
                            startActivity(intent);

                        }
                    }
                });
            }
            return view;
        }

        @Override
        public int getCount() {
            // One extra tile for everyone (add) and a second for the owner (delete); with no
            // members this is 1 or 2.
            if (mIsAdmin) {
                return objects.size() + 2;
            } else {
                return objects.size() + 1;
            }
        }

        /**
         * Only valid for member positions; the extra tiles have no backing item.
         */
        @Override
        public Object getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Finishes an open instance of the given activity class found in the App's activity registry
     * and removes it from that registry.
     */
    private void closeActivity(Class<?> activity) {
        if (App.getInstance().containActivity(activity)) {
            // The instance is looked up again for removal, so the registry must still hold it
            // right after finish.
            App.getInstance().getActivity(activity).finish();
            App.getInstance().removeActivity(App.getInstance().getActivity(activity));
        }
    }

}
