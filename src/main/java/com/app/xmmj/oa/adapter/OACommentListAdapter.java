/*
 * Renders a comment list in which each row shows the author's avatar, name, text and time, plus
 * the replied-to member when there is one. In empty mode, getView returns a blank placeholder row
 * for every position instead. Avatar taps open a friend or a stranger profile screen depending on
 * the friend flag. Row taps and long presses are forwarded to the optional onLongListener.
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
import com.app.xmmj.oa.bean.OACommentListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

public class OACommentListAdapter extends BaseAbsAdapter<OACommentListBean> {
    /**
     * When true, every position renders the blank placeholder instead of a comment.
     */
    private boolean isempty;
    private onLongListener mLongListener;
    /**
     * When true, rows prefer the preformatted time_format text over formatting the raw time.
     */
    private boolean isshowtimeformat=false;
    public OACommentListAdapter(Context context) {
        super(context);

    }

    public void setmLongListener(onLongListener mLongListener) {
        this.mLongListener = mLongListener;
    }

    public void setshowtimeformat(boolean isshowtimeformat){
        this.isshowtimeformat=isshowtimeformat;
    }

    /**
     * Switches all rows between placeholder and comments. No refresh is triggered here, so the
     * change appears on the next getView pass.
     */
    public void setempty(boolean isempty) {
        this.isempty = isempty;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        if(!isempty) {
            ViewHolder holder = null;
            // The placeholder row carries no ViewHolder tag. The instanceof check therefore forces
            // a fresh inflate instead of reusing that row as a comment row.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder();
                v = mInflater.inflate(R.layout.oa_comment_item, null);

                holder.avatar = (ImageView) v.findViewById(R.id.item_avatar);
                holder.name = (TextView) v.findViewById(R.id.item_name);
                holder.desc = (TextView) v.findViewById(R.id.item_desc);
                holder.time = (TextView) v.findViewById(R.id.item_time);
                holder.replytips = (TextView) v.findViewById(R.id.reply_tv);
                holder.replyname = (TextView) v.findViewById(R.id.replyed_name_tv);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            final OACommentListBean bean = getItem(position);
            OAImageLoader.displayImage(bean.avatar, holder.avatar);
            holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
            holder.desc.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
            // Falls back to formatting bean.time as a yyyy-MM-dd date when the flag is off or
            // time_format is empty.
            if (isshowtimeformat&&!TextUtils.isEmpty(bean.time_format)){
                holder.time.setText(bean.time_format);
            }else {
                holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
            }
            // Both reply views are toggled together on every bind, so a recycled row does not keep
            // a previous reply name.
            if (!TextUtils.isEmpty(bean.reply_member_name)){
                holder.replytips.setVisibility(View.VISIBLE);
                holder.replyname.setVisibility(View.VISIBLE);
                holder.replyname.setText(bean.reply_member_name);
            }else {
                holder.replytips.setVisibility(View.GONE);
                holder.replyname.setVisibility(View.GONE);
            }
            holder.avatar.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // A friend value equal to the string "1" selects the contact profile. Any
                    // other value, including null, goes to the stranger profile.
                    if ("1".equals(bean.friend)) {
                        Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", bean.member_id);
                        mContext.startActivity(intent);
                    } else {
                        //不是好友
                        Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", bean.member_id);
                        mContext.startActivity(intent);
                    }
                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mLongListener!=null){
                        mLongListener.onCommentClick(bean);
                    }
                }
            });
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mLongListener!=null){
                        mLongListener.onCommentLongClick(bean);
                    }

                    return true;
                }
            });
        }else {
            // The placeholder is inflated fresh on each call and never recycled, and its text is a
            // single space.
            v = mInflater.inflate(R.layout.listitem_empey_textview,null);
            TextView tv = (TextView) v.findViewById(R.id.listitem_empty_tv);
            tv.setText(" ");
        }
        return v;

    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView desc;
        private TextView time;
        private TextView replytips, replyname;
    }

    /**
     * Callbacks for row taps and long presses, each receiving the row's bean.
     */
    public interface onLongListener{
        void onCommentLongClick(OACommentListBean bean);
        void onCommentClick(OACommentListBean bean);
    }
}
