/*
 * Binds each reply to a moment detail as a list row showing the author's avatar, name, an optional
 * replied-to name and the message text. Rows are recycled through a Holder kept in the row view's
 * tag, and every visible field is rebound on each call. Tapping the author's name opens
 * CommunicationOtherMomentsActivity for that member id. Tapping the row hands the reply to the
 * listener for deletion when the logged-in user wrote it; otherwise it toggles the soft keyboard
 * and passes the shared moment and the reply to the listener so it can show an input.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationOtherMomentsActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.MomentsNewsDetailsBean;
import com.app.xmmj.bean.Replay;
import com.bumptech.glide.Glide;

public class CommunicationMomentDetailReplyAdapter extends BaseAbsAdapter<Replay> {

    /**
     * Receives row taps; it decides how a reply is deleted or answered.
     */
    private OnShowEditTextListener onShowEditTextListener;
    /**
     * The one moment all rows belong to, passed back with every onShow call.
     */
    private MomentsNewsDetailsBean mMoments;

    public CommunicationMomentDetailReplyAdapter(Context context,
                                                 OnShowEditTextListener onShowEditTextListener,
                                                 MomentsNewsDetailsBean mMoments) {
        super(context);
        this.onShowEditTextListener = onShowEditTextListener;
        this.mMoments = mMoments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Declared final so the click listeners created below capture this row's reply.
        final Replay reply = getItem(position);
        // A null convertView means no row can be reused, so the layout is inflated and its views
        // are looked up once and cached in a Holder.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(
                    R.layout.communication_moment_detail_reply_adpter, null);
            holder.replyNameTv = (TextView) convertView.findViewById(R.id.reply_name_tv);
            holder.replySsTv = (TextView) convertView.findViewById(R.id.reply_tv);
            holder.replyedNameTv = (TextView) convertView.findViewById(R.id.replyed_name_tv);
            holder.replyContentTv = (TextView) convertView.findViewById(R.id.reply_content_tv);
            holder.replyIcon=(ImageView)convertView.findViewById(R.id.reply_user_icon);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The replied-to part is shown only when both ids and both nicknames are non-empty, the
        // target id is not "0" and it differs from the author's id. For example, member_id "12"
        // and to_member_id "34" show to_nickname, while to_member_id "0" or "12" hides it.
        if (!TextUtils.isEmpty(reply.member_id) && !TextUtils.isEmpty(reply.to_member_id)
                && !reply.member_id.equals(reply.to_member_id) && !"0".equals(reply.to_member_id)
                && (!TextUtils.isEmpty(reply.nickname) && !TextUtils.isEmpty(reply.to_nickname))) {
            holder.replySsTv.setVisibility(View.VISIBLE);
            holder.replyedNameTv.setVisibility(View.VISIBLE);
            holder.replyedNameTv.setText(reply.to_nickname);
        } else {
            holder.replySsTv.setVisibility(View.GONE);
            holder.replyedNameTv.setVisibility(View.GONE);
        }
        holder.replyNameTv.setText(reply.nickname);
        holder.replyContentTv.setText(reply.msg);
        // The click handler reads the author id from this tag when clicked.
        holder.replyNameTv.setTag(reply.member_id);
        holder.replyNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommunicationOtherMomentsActivity.class);
                intent.putExtra("extra:member_id", (String) v.getTag());
                // Every author is opened with is_friend set to true.
                intent.putExtra("extra:is_friend", true);
                mContext.startActivity(intent);
            }
        });
        // The default head drawable is shown while the avatar loads and when loading fails.
        Glide.with(mContext).load(reply.getAvatar()).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).
                into(holder.replyIcon);
        // The row listener is replaced on every bind so that a recycled row acts on its current
        // reply.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Own reply: offer deletion; otherwise open the input to answer it
                if (App.getInstance().getUserInfo().member_id.equals(reply.member_id)) {
                    onShowEditTextListener.onDeleReply(reply);
                } else {
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput shows the keyboard if it is hidden and hides it if it is
                    // shown.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    onShowEditTextListener.onShow(mMoments, reply);
                }
            }
        });
        return convertView;
    }


    /**
     * Implemented by the screen that hosts the list, which handles showing the input, dismissing
     * it and deleting replies or moments.
     */
    public interface OnShowEditTextListener {
        void onShow(MomentsNewsDetailsBean comment, Replay reply);

        void onDismiss();

        void onDeleReply(Replay reply);

        void onDeleMoment(String momentId);
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    private class Holder {
        private TextView replyNameTv;
        private TextView replySsTv;
        private TextView replyedNameTv;
        private TextView replyContentTv;
        private ImageView replyIcon;
    }
}
