/*
 * A list adapter for task comments and their replies. While setempty has set the isempty flag,
 * every row is a blank placeholder. Otherwise each row shows the commenter's avatar, name, content
 * and formatted time, and for a reply, the name of the member being replied to. Tapping the avatar
 * opens the friend or stranger detail screen depending on the friend flag, passing member_id under
 * "extra:member_id".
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
import com.bumptech.glide.Glide;

/**
 * 评论回复适配器
 */
public class OATaskCommentListAdapter extends BaseAbsAdapter<OACommentListBean> {
    /**
     * When true, getView returns a placeholder row in place of any comment.
     */
    private boolean isempty;

    public OATaskCommentListAdapter(Context context) {
        super(context);
    }

    public void setempty(boolean isempty) {
        this.isempty = isempty;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (!isempty) {
            ViewHolder holder;
            // The tag check matters because placeholder rows carry no ViewHolder; reusing one
            // without this check would fail the cast.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.oa_item_task_comment_reply, null);
                holder.avatar = (ImageView) convertView.findViewById(R.id.reply_user_icon);
                holder.name = (TextView) convertView.findViewById(R.id.reply_name_tv);
                holder.replytiptv = (TextView) convertView.findViewById(R.id.reply_tv);
                holder.replyname = (TextView) convertView.findViewById(R.id.replyed_name_tv);
                holder.desc = (TextView) convertView.findViewById(R.id.reply_content_tv);
                holder.time = (TextView) convertView.findViewById(R.id.reply_time_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final OACommentListBean bean = getItem(position);

            // fitCenter scales the avatar, and the default head drawable covers both loading and
            // failure.
            Glide.with(mContext).load(bean.avatar).fitCenter().placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.avatar);
            holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
            holder.desc.setText(!TextUtils.isEmpty(bean.content) ? bean.content : "");
            holder.time.setText(bean.time_format);
            // The reply part is hidden when the replied-to name is empty, the id is empty, or the
            // id is "0"; for example, id "0" with a name still hides it.
            if (TextUtils.isEmpty(bean.reply_member_name) || TextUtils.isEmpty(bean.reply_member_id) || bean.reply_member_id.equals("0")) {
                holder.replytiptv.setVisibility(View.GONE);
                holder.replyname.setVisibility(View.GONE);
            } else {
                holder.replytiptv.setVisibility(View.VISIBLE);
                holder.replyname.setVisibility(View.VISIBLE);
                holder.replyname.setText(bean.reply_member_name);
            }
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any friend value other than "1" opens the stranger screen.
                    if ("1".equals(bean.friend)) {
                        Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", bean.member_id);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", bean.member_id);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            // The placeholder is inflated fresh on every call, and its text is set to a single
            // space.
            convertView = mInflater.inflate(R.layout.listitem_empey_textview, null);
            TextView tv = (TextView) convertView.findViewById(R.id.listitem_empty_tv);
            tv.setText(" ");
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView replytiptv;
        private TextView desc;
        private TextView time;
        private TextView replyname;
    }
}
