/*
 * Binds vote rows for a management list: publisher avatar and name, voting window, subject and a
 * review label. Rows are reused through a ViewHolder kept in the row's tag. The review label is
 * chosen from the check string, and falls back to status when the vote is neither approved nor
 * rejected. Tapping the avatar opens the friend or stranger detail screen depending on the friend
 * flag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.bean.OAVoteListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * @ClassName：OAVoteManageAdapter
 */
public class OAVoteManageAdapter extends BaseAbsAdapter<OAVoteListBean> {

    /**
     * Taken once from the context in the constructor and reused for colour lookups on every bind.
     */
    private Resources mResources;

    public OAVoteManageAdapter(Context context) {
        super(context);
        mResources = context.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row; recycled rows fetch the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_vote_manage, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.subject = (TextView) convertView.findViewById(R.id.item_subject);
            holder.check = (TextView) convertView.findViewById(R.id.item_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OAVoteListBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
        // Only month and day are shown, each end as two-digit month/day, joined by a bare "-" with
        // no spaces.
        String startTime = OATimeUtils.getTime(bean.time_start, "MM/dd");
        String endTime = OATimeUtils.getTime(bean.time_end, "MM/dd");
        holder.time.setText(startTime + "-" + endTime);
        holder.subject.setText(!TextUtils.isEmpty(bean.subject) ? bean.subject : "");
        String check = bean.check;
        // check "1" shows review passed in oa_blue_normal and "2" shows review refused in
        // oa_red_for_not_pass. Every branch sets text, text colour and background, so no recycled
        // styling survives.
        if ("1".equals(check)) {
            holder.check.setText("审核通过");
            holder.check.setTextColor(mResources.getColor(R.color.oa_blue_normal));
            holder.check.setBackgroundColor(mResources.getColor(R.color.white));
        } else if ("2".equals(check)) {
            holder.check.setText("审核拒绝");
            holder.check.setTextColor(mResources.getColor(R.color.oa_red_for_not_pass));
            holder.check.setBackgroundColor(mResources.getColor(R.color.white));
        } else {
            if ("0".equals(bean.status)) {
                holder.check.setText("未审核");
                holder.check.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                holder.check.setBackgroundColor(Color.WHITE);
            } else {
                holder.check.setText("已过期");
                holder.check.setTextColor(mResources.getColor(R.color.oa_red_for_not_pass));
                holder.check.setBackgroundColor(Color.WHITE);
            }
        }
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // friend "1" opens the contact detail screen and any other value opens the
                // stranger screen; both receive the member id under "extra:member_id".
                if ("1".equals(bean.friend)) {
                    Intent intent = new Intent(mContext,
                            RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", bean.member_id);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext,
                            RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", bean.member_id);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView time;
        private TextView subject;
        private TextView check;
    }
}
