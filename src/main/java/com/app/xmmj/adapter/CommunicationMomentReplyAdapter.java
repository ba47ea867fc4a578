/*
 * Binds each reply to a moment as a text-only list row: author name, an optional replied-to name,
 * and the message. Rows are recycled through a Holder kept in the view's tag, and every field and
 * listener is rebound on each call. Tapping either name opens CommunicationOtherMomentsActivity
 * for that member's id. Tapping the row passes the reply to the listener for deletion when the
 * logged-in user wrote it; otherwise it toggles the soft keyboard and hands the shared moment and
 * the reply to the listener so that it can show an input.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationOtherMomentsActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Moments;
import com.app.xmmj.bean.Replay;

public class CommunicationMomentReplyAdapter extends BaseAbsAdapter<Replay> {

    /**
     * Receives row taps; it decides how a reply is deleted or answered.
     */
    private OnShowEditTextListener onShowEditTextListener;
    /**
     * The moment these replies belong to; it is the same object for every row and is passed to
     * onShow.
     */
    private Moments mMoments;

    public CommunicationMomentReplyAdapter(Context context,
                                           OnShowEditTextListener onShowEditTextListener,
                                           Moments mMoments) {
        super(context);
        this.onShowEditTextListener = onShowEditTextListener;
        this.mMoments = mMoments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Declared final so the click listeners below capture this row's reply.
        final Replay reply = getItem(position);
        // Inflation and view lookup happen only when no row can be reused.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(
                    R.layout.communication_moment_reply_adpter, null);
            holder.replyNameTv = (TextView) convertView.findViewById(R.id.reply_name_tv);
            holder.replySsTv = (TextView) convertView.findViewById(R.id.reply_tv);
            holder.replyedNameTv = (TextView) convertView.findViewById(R.id.replyed_name_tv);
            holder.replyContentTv = (TextView) convertView.findViewById(R.id.reply_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The replied-to name appears only when both ids and both nicknames are non-empty, the
        // target id is not "0" and it differs from the author id. For example, "12" replying to
        // "34" shows to_nickname, while a target of "0" or "12" hides it.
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
        // Each name view carries its own member id in its tag, so a click opens the member who was
        // tapped.
        holder.replyNameTv.setTag(reply.member_id);
        holder.replyNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommunicationOtherMomentsActivity.class);
                intent.putExtra("extra:member_id", (String) v.getTag());
                // Every tapped member is opened with is_friend set to true.
                intent.putExtra("extra:is_friend", true);
                mContext.startActivity(intent);
            }
        });
        // The tag and listener are set even when this view is GONE, where it cannot be tapped.
        holder.replyedNameTv.setTag(reply.to_member_id);
        holder.replyedNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommunicationOtherMomentsActivity.class);
                intent.putExtra("extra:member_id", (String) v.getTag());
                intent.putExtra("extra:is_friend", true);
                mContext.startActivity(intent);
            }
        });
        // Replaced on each bind so that a recycled row acts on its current reply.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Own reply: offer deletion; otherwise open the input to answer it
                if (App.getInstance().getUserInfo().member_id.equals(reply.member_id)) {
                    onShowEditTextListener.onDeleReply(reply);
                } else {
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput opens the keyboard if it is closed and closes it if it is
                    // open.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    onShowEditTextListener.onShow(mMoments, reply);
                }
            }
        });
        return convertView;
    }


    /**
     * Implemented by the host screen, which handles showing the input, dismissing it and deleting
     * replies or moments.
     */
    public interface OnShowEditTextListener {
        void onShow(Moments comment, Replay reply);

        void onDismiss();

        void onDeleReply(Replay reply);

        void onDeleMoment(String momentId);
    }

    /**
     * Caches the row's text views so findViewById runs only once per inflated row.
     */
    private class Holder {
        private TextView replyNameTv;
        private TextView replySsTv;
        private TextView replyedNameTv;
        private TextView replyContentTv;
    }
}
