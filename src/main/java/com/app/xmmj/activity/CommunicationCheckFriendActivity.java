package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.ContactAdapter;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.GetGoodFriendsListBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.NameShowUtil;
import com.app.xmmj.widget.CommunicationContactsSideBar;
import com.app.xmmj.widget.PinyinComparator;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * * 选择好友
 */

public class CommunicationCheckFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView mContactListView;        //显示通讯录列表
    private ContactAdapter mContactAdapter;    //通讯录列表适配器
    private CommunicationContactsSideBar mIndexBar;        //侧边中英文索引
    private WindowManager mWindowManager;
    private TextView mDialogText, mTitleTv;
    private ImageView mBackIv;
    private GetGoodFriendsListBiz mGetGoodFriendsListBiz;
    /**
     * This is the user whose card is sent in recommendation mode, that is, when mTargetId is null.
     */
    private UserInfo mRecommended;

    /**
     * A working copy of the friend list; it is cleared and refilled on each successful load before
     * filtering and sorting.
     */
    private List<CommunicationUser> mCommunicationUsers;
    private Dialog mCustomDialog;
    /**
     * A null value selects recommendation mode; a non-null value makes a selection return to the
     * caller.
     */
    private String mTargetId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        //加载指定的Activity布局
        setContentView(R.layout.commuication_contacts_activity);
    }

    @Override
    protected void findView() {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mContactListView = (ListView) findViewById(R.id.lvContact);
        // The header is added with no data, so tapping it yields a null item, which onItemClick
        // skips.
        View headerView = getLayoutInflater().inflate(R.layout.listview_headerview_hidden_layout, null);
        mContactListView.addHeaderView(headerView);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText("选择朋友");
        mBackIv = (ImageView) findViewById(R.id.left_iv);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setImageResource(R.drawable.back_btn);
        mBackIv.setOnClickListener(this);
        // The view is inflated without a parent so it can be added straight to the window manager.
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        mIndexBar = (CommunicationContactsSideBar) findViewById(R.id.sideBar);
        mIndexBar.setListView(mContactListView);
        // The view wraps its content, is translucent, and neither touchable nor focusable, so it
        // floats over the list without taking touches or focus.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Once attached here, the view must be removed in onDestroy.
        mWindowManager.addView(mDialogText, lp);
        mIndexBar.setTextView(mDialogText);
        setOnListener();
    }

    @Override
    protected void initialize() {
        mRecommended = getIntent().getParcelableExtra("extra:user_info");
        mTargetId = getIntent().getStringExtra("extra:target_id");
        // At least one extra is required: when no target id is given, the "extra:user_info" parcel
        // must be present, because its member_id is read here.
        final String needFilterId = mTargetId == null ? mRecommended.member_id : mTargetId;

        mCommunicationUsers = new ArrayList<>();
        mGetGoodFriendsListBiz = new GetGoodFriendsListBiz(new GetGoodFriendsListBiz.OnListener() {
            @Override
            public void onSuccess(List<CommunicationUser> listItem) {
                // Earlier results are cleared first, so a repeated success does not duplicate
                // entries.
                if (!CollectionUtil.isEmpty(mCommunicationUsers)) {
                    mCommunicationUsers.clear();
                }
                mCommunicationUsers.addAll(listItem);

                // Only the first match is removed. The loop breaks right after the removal,
                // because continuing to iterate after a remove would make the for-each loop throw
                // ConcurrentModificationException.
                for (CommunicationUser user : mCommunicationUsers) {
                    if (user.getId().equals(needFilterId)) {
                        mCommunicationUsers.remove(user);
                        break;
                    }
                }

                // The adapter is built with the raw reply, but its data source is then replaced
                // with the filtered, sorted copy.
                mContactAdapter = new ContactAdapter(CommunicationCheckFriendActivity.this, listItem);
                Collections.sort(mCommunicationUsers, new PinyinComparator());
                mContactAdapter.setDataSource(mCommunicationUsers);
                mContactListView.setAdapter(mContactAdapter);
            }

            @Override
            public void onFail(String error, int errorType) {
                ToastUtil.show(CommunicationCheckFriendActivity.this, error);
            }
        });

        mGetGoodFriendsListBiz.request(false);
    }

    /**
     * 为控件设置各种事件监听的方法
     */
    private void setOnListener() {
        //设置联系人列表的子项单击事件监听器
        mContactListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is null when the header row is tapped.
        final CommunicationUser user = (CommunicationUser) parent.getItemAtPosition(position);

        if (user != null) {
            if (mTargetId == null) {
                mCustomDialog = new CustomDialog.Builder(this)
                        .setMessage("发送" + NameShowUtil.showOthersName(mRecommended.name, mRecommended.nickname) + "的名片到当前聊天？")
                        .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //私聊采用的RongIM内置的Activity，直接调用startPrivateChat方法
                                startPrivateChat(CommunicationCheckFriendActivity.this, user.getId(), NameShowUtil.showOthersName(user.getUserName(), user.getNickname()),
                                        mRecommended.member_id,
                                        NameShowUtil.showOthersName(mRecommended.name, mRecommended.nickname),
                                        mRecommended.avatar,
                                        "extra:recommend_friend");

                                // The picker closes right after the chat is launched.
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
            } else {
                mCustomDialog = new CustomDialog.Builder(this)
                        .setMessage("发送" + NameShowUtil.showOthersName(user.getUserName(), user.getNickname()) + "的名片到当前聊天？")
                        .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                // The result uses the same "extra:user_info" key that this screen
                                // reads as input.
                                intent.putExtra("extra:user_info", user);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
            }

            // A new dialog is built on each tap, and the field keeps only the latest one.
            mCustomDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // removeView runs only while the view is still attached to a window, because WindowManager
        // throws when asked to remove a view that is not attached.
        if (mWindowManager != null && mDialogText != null && mDialogText.getParent() != null) {
            mWindowManager.removeView(mDialogText);
        }
        super.onDestroy();
    }

    /**
     * Opens a private Rong conversation by intent URI. It throws IllegalArgumentException for a
     * null context or an empty target id, and ExceptionInInitializerError if RongContext has no
     * instance.
     */
    public void startPrivateChat(Context context, String targetUserId, String title, String recommendedId, String recommendedNickname, String recommendedAvatar, String purpose) {
        if (context == null || TextUtils.isEmpty(targetUserId))
            throw new IllegalArgumentException();

        if (RongContext.getInstance() == null)
            throw new ExceptionInInitializerError("RongCloud SDK not init");

        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", title)
                .appendQueryParameter("recommended_id", recommendedId)
                .appendQueryParameter("recommended_nickname", recommendedNickname)
                .appendQueryParameter("recommended_avatar", recommendedAvatar)
                .appendQueryParameter("purpose", purpose)
                .build();
        Log.e("---", uri.getPath());

        // An ACTION_VIEW intent with this URI is resolved to whichever activity declares a
        // matching intent filter.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
