/*
 * Lists the friend requests of type "1" and lets the user open one or delete it. One
 * ApplyFriendListBiz fills NewFriendsAdapter, and its results also drive the empty text.
 * DeleteApplyFriendBiz removes a record by id and refetches on success, so the list always comes
 * from the server and is never edited locally. A click opens CommunicationDetailActivity with the
 * member id chosen from the request's direction and status.
 */
package com.app.xmmj.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationDetailActivity;
import com.app.xmmj.adapter.NewFriendsAdapter;
import com.app.xmmj.bean.ApplyFriend;
import com.app.xmmj.biz.ApplyFriendListBiz;
import com.app.xmmj.biz.DeleteApplyFriendBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.CustomDialog;

import java.util.List;

/**
 * 新朋友里来自本应用的好友申请（类型 "1"）：点一条看对方资料，长按删除已处理的申请；
 * 删除、广播 71/73 和 setRefresh 都重新拉取列表。
 */
public class NewFriendFromHuPaFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    //验证消息来源：1工作圈 2手机联系人 3城市 4同城
    private static final String REQUEST_TYPE = "1";

    private ListView mListView;
    private NewFriendsAdapter mAdapter;
    private ApplyFriendListBiz mBiz;
    private DeleteApplyFriendBiz mDeleteBiz;
    /**
     * Held in a field so the dialog shown last is still referenced while it is open.
     */
    private Dialog mCustomDialog;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // Reuses the phone-contacts layout, which is why findView hides that screen's upload tip.
        return inflater.inflate(R.layout.fragment_friend_from_phone, container, false);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        findViewById(R.id.contacts_up_tips_ll).setVisibility(View.GONE);
        mAdapter = new NewFriendsAdapter(getContext());
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mBiz = new ApplyFriendListBiz(new ApplyFriendListBiz.OnApplyListListener() {
            @Override
            public void onApplySuccess(List<ApplyFriend> list) {
                mAdapter.setData(list);
                // Both a null list and an empty list show the empty text.
                findViewById(R.id.emptyTxt).setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onApplyFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });
        mDeleteBiz = new DeleteApplyFriendBiz(new DeleteApplyFriendBiz.OnDeleteListListener() {
            @Override
            public void onDeleteSuccess(String success) {
                // After a delete the whole list is fetched again instead of the row being removed
                // locally.
                mBiz.request(REQUEST_TYPE);
            }

            @Override
            public void onDeleteFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });
        mBiz.request(REQUEST_TYPE);
    }

    /** Reloads the requests; nothing before the list is set up. */
    public void setRefresh() {
        // mBiz is null until initialize has run; an early call does nothing and the first load
        // comes from initialize.
        if (mBiz != null) {
            mBiz.request(REQUEST_TYPE);
        }
    }

    /**
     * apply_status ：1.同意 0.申请中 -1 拒绝 2是自己发起的
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApplyFriend item = mAdapter.getItem(position);
        // A position with no item is ignored.
        if (item == null) {
            return;
        }
        String myId = DaoSharedPreferences.getInstance().getUserId();
        Intent intent = new Intent(getContext(), CommunicationDetailActivity.class);
        // A pending request names the applicant; otherwise the side that is not the current user.
        if (item.apply_status != 0 && myId.equals(item.apply_member_id)) {
            // For example, status 1 with apply_member_id equal to the user's own id opens
            // friend_id, the person the user asked.
            intent.putExtra("extra:member_id", item.friend_id);
        } else {
            intent.putExtra("extra:member_id", item.member_id);
        }
        // The status and record id go along with the member id.
        intent.putExtra("extra:apply_status", item.apply_status);
        intent.putExtra("extra:id", item.id);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final ApplyFriend item = mAdapter.getItem(position);
        // Only accepted (1) or rejected (-1) requests can be deleted.
        if (item != null && (item.apply_status == 1 || item.apply_status == -1)) {
            mCustomDialog = new CustomDialog.Builder(getContext())
                    .setMessage(getResources().getString(R.string.de_dialog_item_message_delete))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The record's id is the key for the delete; its success reloads the
                            // list.
                            mDeleteBiz.request(item.id);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            mCustomDialog.show();
        }
        // Always returns true, so the long press is consumed and no click is fired as well, even
        // for rows that cannot be deleted.
        return true;
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        // Only these two broadcasts reload the list; other types are ignored.
        if (type == BroadCastCode.PHONE_RECOMMAND_ADD_FRIEND || type == BroadCastCode.DELETE_FRIEND_BROADCAST) {
            mBiz.request(REQUEST_TYPE);
        }
    }
}
