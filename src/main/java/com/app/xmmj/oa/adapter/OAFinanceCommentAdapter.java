/*
 * Binds comment entries of a finance report detail to list rows that show avatar, author name,
 * content, date and an optional replied-to name. A separate empty flag switches getView to a blank
 * placeholder row that ignores the data. Tapping the avatar opens one of two person-detail
 * screens, chosen by the bean's friend flag. A tap or long press on the row goes to the registered
 * onLongListener. The time-format flag decides whether a row prefers the bean's preformatted time
 * text or always formats the raw timestamp as a date.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.bean.FinaceReportDetailBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

public class OAFinanceCommentAdapter extends BaseAbsAdapter<FinaceReportDetailBean.CommentListBean> {

    /**
     * When false, every row shows the raw timestamp as yyyy-MM-dd; when true, the bean's
     * time_format text wins and the date is only the fallback.
     */
    private boolean isshowtimeformat = false;//默认不是要条目部门的时间格式


    /**
     * Receives both row taps and row long presses; while it is null, both gestures are swallowed
     * without effect.
     */
    private OAFinanceCommentAdapter.onLongListener mLongListener;
    /**
     * When true, getView returns a placeholder for every position and never reads getItem.
     */
    private boolean isempty;

    public OAFinanceCommentAdapter(Context ctx) {
        super(ctx);
    }

    public void setmLongListener(OAFinanceCommentAdapter.onLongListener mLongListener) {
        this.mLongListener = mLongListener;
    }


    /**
     * Only stores the flag; rows already on screen change on their next getView call.
     */
    public void setshowtimeformat(boolean isshowtimeformat) {
        this.isshowtimeformat = isshowtimeformat;
    }

    /**
     * Empty rows are inflated fresh and untagged; a recycled placeholder is not reused as a
     * comment row.
     */
    public void setempty(boolean empty) {
        isempty = empty;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A convertView left over from the empty layout has no ViewHolder tag, so a new comment
        // row is inflated in its place.
        if (isempty == false) {
            // A null tag also fails the instanceof test, so any untagged view is treated like a
            // missing one.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.oa_comment_item, null);
                holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.desc = (TextView) convertView.findViewById(R.id.item_desc);
                holder.time = (TextView) convertView.findViewById(R.id.item_time);
                holder.replytips = (TextView) convertView.findViewById(R.id.reply_tv);
                holder.replyname = (TextView) convertView.findViewById(R.id.replyed_name_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Final so the listeners below can capture this bean; since they are replaced on each
            // bind, a recycled row always reports the bean it last showed.
            final FinaceReportDetailBean.CommentListBean dataBean = getItem(position);
            OAImageLoader.displayImage(dataBean.getAvatar(), holder.avatar);
            holder.name.setText(TextUtils.isEmpty(dataBean.getMember_name()) ? "" : dataBean.getMember_name());
            holder.desc.setText(!TextUtils.isEmpty(dataBean.getContent()) ? dataBean.getContent() : "");
            // Example: with the flag true and an empty time_format, the row falls through to the
            // same yyyy-MM-dd text as with the flag false.
            if (isshowtimeformat == false) {//不是要条目时间格式
                holder.time.setText(OATimeUtils.getTime(dataBean.getTime(), "yyyy-MM-dd"));
            } else {//是条目时间格式
                if (!TextUtils.isEmpty(dataBean.getTime_format())) {
                    holder.time.setText(dataBean.getTime_format());
                } else {
                    holder.time.setText(OATimeUtils.getTime(dataBean.getTime(), "yyyy-MM-dd"));
                }
            }
            // Both reply views are set in each branch, so a recycled row cannot keep the
            // visibility or name of an earlier reply.
            if (!TextUtils.isEmpty(dataBean.getReply_member_name())) {
                holder.replytips.setVisibility(View.VISIBLE);
                holder.replyname.setVisibility(View.VISIBLE);
                holder.replyname.setText(dataBean.getReply_member_name());
            } else {
                holder.replytips.setVisibility(View.GONE);
                holder.replyname.setVisibility(View.GONE);
            }
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The friend value is compared as the string "1"; any other value, null
                    // included, opens the stranger page, and both screens get the member id under
                    // the same extra key.
                    if ("1".equals(dataBean.getFriend())) {
                        Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", dataBean.getMember_id());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", dataBean.getMember_id());
                        mContext.startActivity(intent);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLongListener != null) {
                        mLongListener.onCommentClick(dataBean);
                    }
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mLongListener != null) {
                        mLongListener.onCommentLongClick(dataBean);//点击回复
                    }
                    // Returning true consumes the long press, so the plain click listener above
                    // does not fire after it.
                    return true;
                }
            });
        } else {
            // Inflated on every call instead of reusing convertView, and its text is replaced by a
            // single space.
            convertView = mInflater.inflate(R.layout.listitem_empey_textview, null);
            TextView emptyTv = (TextView) convertView.findViewById(R.id.listitem_empty_tv);
            emptyTv.setText(" ");

        }
        return convertView;
    }

    /**
     * Both callbacks receive the bean that was bound when the row was last drawn.
     */
    public interface onLongListener {
        void onCommentClick(FinaceReportDetailBean.CommentListBean dataBean);

        void onCommentLongClick(FinaceReportDetailBean.CommentListBean dataBean);
    }


    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView desc;
        private TextView time;
        private TextView replytips;
        private TextView replyname;
    }
}
