/*
 * Binds a list of friend requests to rows that show avatar, name, a source or greeting message and
 * one action button. setData swaps in the list and redraws. getView picks the message and the
 * button state from apply_type, apply_status and whether the logged-in user, read from
 * DaoSharedPreferences, is the applicant. The button either accepts the request through
 * AcceptFriendBiz, keyed by the request id, or opens RongAddFriendSayHelloActivity for the user's
 * own contact request. Accepting an ordinary request also sends a private greeting through
 * RongIMClient and then broadcasts a conversation-list refresh. A successful accept sets
 * apply_status to 1 on the shared ApplyFriend object, so later binds and clicks treat the row as
 * added.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseUtils;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongAddFriendSayHelloActivity;
import com.app.xmmj.bean.ApplyFriend;
import com.app.xmmj.biz.AcceptFriendBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.widget.ViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:新的朋友列表
 */

public class NewFriendsAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount returns 0 before setData is called.
     */
    private List<ApplyFriend> mApplyFriends = new ArrayList<>();
    protected Context context;
    private ImageLoader mImageLoader;
    private AcceptFriendBiz mAcceptFriendBiz; // 接受好友请求

    public NewFriendsAdapter(Context context) {
        super();
        this.context = context;
        mImageLoader = new ImageLoader(this.context);
    }

    /**
     * Keeps the caller's list reference, so removeItemView later removes from that same list; data
     * must be non-null because getCount and getView dereference it.
     */
    public void setData(List<ApplyFriend> data) {
        mApplyFriends = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mApplyFriends.size();
    }

    @Override
    public ApplyFriend getItem(int position) {
        if (!mApplyFriends.isEmpty()) {
            return mApplyFriends.get(position);
        }
        return null;
    }

    /**
     * Removes the row at position and redraws; on an empty list nothing happens.
     */
    public void removeItemView(int position) {
        if (!mApplyFriends.isEmpty() && mApplyFriends.size() > 0) {
            mApplyFriends.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are reused, so every view below is re-bound on each call rather than only after
        // inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_newfriend, parent,
                    false);
        }
        ImageView img_photo = ViewHolder.get(convertView, R.id.img_photo);
        TextView txt_name = ViewHolder.get(convertView, R.id.txt_name);
        TextView txt_msg = ViewHolder.get(convertView, R.id.txt_msg);
        final TextView txt_add = ViewHolder.get(convertView, R.id.txt_add);

        final ApplyFriend user = mApplyFriends.get(position);
        txt_name.setText(user.nickname);
        // The logged-in user's id is compared with apply_member_id to tell a request this user
        // sent from one they received.
        String userId = DaoSharedPreferences.getInstance().getUserId();
        // txt_msg is cleared first, so a recycled row never keeps the previous row's text when the
        // branches below leave it unset.
        txt_msg.setText("");
        // Type 1 shows apply_msg only when it is non-empty. For type 2 sent by this user, the
        // contacts label is shown, with phone_name appended in parentheses when present, e.g.
        // phone_name "X" gives the label followed by "(X)". Type 2 sent by someone else shows
        // apply_msg as is. Any other type keeps the cleared text.
        if (user.apply_type == 1) {
            if (!TextUtils.isEmpty(user.apply_msg)) {
                txt_msg.setText(user.apply_msg);
            }
        } else if (user.apply_type == 2) {
            if (userId.equals(user.apply_member_id)) {
                if (!TextUtils.isEmpty(user.phone_name)) {
                    txt_msg.setText("来自手机通讯录" + "(" + user.phone_name + ")");
                } else {
                    txt_msg.setText("来自手机通讯录");
                }
            } else {
                txt_msg.setText(user.apply_msg);
            }
        }
        // The default head is set before the loader is asked for the avatar, so a reused row does
        // not show the previous row's picture while loading.
        img_photo.setImageResource(R.drawable.com_default_head_ic);
        mImageLoader.DisplayImage(user.avatar, img_photo, null, false, true);

        // For type 2 received from another member, status 1 shows added and anything else shows
        // accept. For this user's own request, 0 or -1 shows add, 2 shows waiting for
        // verification, and 1 shows added. For type 1, status 1 shows added and every other status
        // shows accept. Any combination not listed leaves the button's text and style as they
        // were.
        if (user.apply_type == 2) {
            if (!TextUtils.isEmpty(user.apply_member_id) && (TextUtils.isEmpty(user.apply_member_id) || !user.apply_member_id.equals(userId))) {//被申请
                if (user.apply_status == 1) {//已添加
                    txt_add.setText("已添加");
                    txt_add.setBackgroundResource(R.drawable.white_bg);
                    txt_add.setTextColor(context.getResources().getColor(R.color.black1));
                } else {
                    txt_add.setText("接受");
                    txt_add.setBackgroundResource(R.drawable.btn_bg_green);
                    txt_add.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else {//申请
                if (user.apply_status == 0 || user.apply_status == -1) {//添加
                    txt_add.setText("添加");
                    txt_add.setBackgroundResource(R.drawable.btn_bg_gray);
                    txt_add.setTextColor(context.getResources().getColor(R.color.commo_text_color));
                } else if (user.apply_status == 2) {//等待验证
                    txt_add.setText("等待验证");
                    txt_add.setBackgroundResource(R.drawable.white_bg);
                    txt_add.setTextColor(context.getResources().getColor(R.color.black1));
                } else if (user.apply_status == 1) {//已添加
                    txt_add.setText("已添加");
                    txt_add.setBackgroundResource(R.drawable.white_bg);
                    txt_add.setTextColor(context.getResources().getColor(R.color.black1));
                }
            }
        } else if (user.apply_type == 1) {
            if (user.apply_status == 0) {//接受
                txt_add.setText("接受");
                txt_add.setBackgroundResource(R.drawable.btn_bg_green);
                txt_add.setTextColor(context.getResources().getColor(R.color.white));
            } else if (1 == user.apply_status) {//已添加
                txt_add.setText("已添加");
                txt_add.setBackgroundResource(R.drawable.white_bg);
                txt_add.setTextColor(context.getResources().getColor(R.color.black1));
            } else {
                txt_add.setText("接受");
                txt_add.setBackgroundResource(R.drawable.btn_bg_green);
                txt_add.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        // A new listener is set on every bind. It captures this row's user and button, and its
        // branches follow the same tests used above for the button state.
        txt_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (user.apply_type == 2) {//通讯录好友
                    String userId = DaoSharedPreferences.getInstance().getUserId();
                    if (!TextUtils.isEmpty(user.apply_member_id) && (TextUtils.isEmpty(user.apply_member_id) || !user.apply_member_id.equals(userId))) {//被申请
                        if (user.apply_status == 1) {//已添加
                            ToastUtil.show(context, "已添加");
                        } else {//点击接受
                            // Creates a fresh AcceptFriendBiz per click and requests with the
                            // request id. On success the button is restyled in place and
                            // apply_status becomes 1, so a further click only shows the added
                            // toast. This branch sends no greeting message.
                            new AcceptFriendBiz(new AcceptFriendBiz.OnAcceptListener() {
                                @Override
                                public void onAcceptSuccess() {
                                    txt_add.setTextColor(context.getResources().getColor(R.color.black1));
                                    txt_add.setBackgroundResource(R.drawable.white_bg);
                                    txt_add.setText("已添加");
                                    user.apply_status = 1;
                                    ToastUtil.show(context, "已接受好友申请");
                                }

                                @Override
                                public void onAcceptFail(String err_msg, int err_code) {
                                    ToastUtil.show(context, err_msg);
                                }
                            }).request(user.id);
                        }
                    } else {//我申请别人
                        if (user.apply_status == 1) {//已添加
                            ToastUtil.show(context, "已添加");
                        } else {//点击添加
                            // A request this user made that is not yet added opens the say-hello
                            // screen with the other member's id, is_check set to true and
                            // add_new_friend set to 2.
                            Intent intent = new Intent(context, RongAddFriendSayHelloActivity.class);
                            intent.putExtra("extra:member_id", user.member_id);
                            intent.putExtra("extra:is_check", true);
                            intent.putExtra("extra:add_new_friend", 2);
                            context.startActivity(intent);
                        }
                    }
                } else {//申请好友
                    if (user.apply_status == 1) {
                        ToastUtil.show(context, "已添加");
                    } else {
                        // Reached for apply_type 1 and any type other than 2. On success it does
                        // the same in-place update as the contact branch and then greets the
                        // applicant, addressed by apply_member_id.
                        new AcceptFriendBiz(new AcceptFriendBiz.OnAcceptListener() {
                            @Override
                            public void onAcceptSuccess() {
                                txt_add.setTextColor(context.getResources().getColor(R.color.black1));
                                txt_add.setBackgroundResource(R.drawable.white_bg);
                                txt_add.setText("已添加");
                                user.apply_status = 1;
                                ToastUtil.show(context, "已接受好友申请");
                                sendtextmsg(user.apply_member_id);
                            }

                            @Override
                            public void onAcceptFail(String err_msg, int err_code) {
                                ToastUtil.show(context, err_msg);
                            }
                        }).request(user.id);
                    }
                }
            }
        });
        return convertView;
    }


    /**
     * Sends a fixed greeting as a private text message to userId. On success it fetches the
     * conversation list and then broadcasts REFRESH_CONVERSATIONLIST. Failures are only logged.
     */
    private void sendtextmsg(String userId) {
        TextMessage myTextMessage = TextMessage.obtain("我通过了你的朋友验证请求，现在我们可以开始聊天了");

        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, userId, myTextMessage, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
                Log.e("monkey", "消息发送成功");
                // The broadcast fires only after the conversation list loads successfully; the
                // list itself is only logged.
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {

                        Log.e("getConversationList", conversations.toString());
                        BaseUtils.sendBroadcast(context, BroadCastCode.REFRESH_CONVERSATIONLIST);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("getConversationList", "" + errorCode);
                    }
                });
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e("monkey", "消息发送失败");
            }
        }, null);
    }

}
