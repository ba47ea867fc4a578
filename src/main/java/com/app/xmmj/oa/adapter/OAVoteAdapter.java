/*
 * Binds vote rows: publisher avatar and name, subject tagged single or multiple choice, the voting
 * window, a status label, the user's own vote state and a new-item marker. Rows are reused through
 * a ViewHolder kept in the row's tag. The status label comes from two strings read together: check
 * decides first, and status is consulted inside its branches. Tapping the avatar opens a
 * person-detail screen, choosing the friend or stranger screen from the item's friend flag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
 * @ClassName：OAVoteAdapter
 */
public class OAVoteAdapter extends BaseAbsAdapter<OAVoteListBean> {

    /**
     * Cached once in the constructor so every bind can look up colours without going back through
     * the context.
     */
    private Resources mResources;

    public OAVoteAdapter(Context context) {
        super(context);
        mResources = context.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its views looked up once; a reused row returns its holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_vote, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.multi = (TextView) convertView.findViewById(R.id.item_multi);
            holder.status = (TextView) convertView.findViewById(R.id.item_status);
            holder.vote = (TextView) convertView.findViewById(R.id.item_vote);
            holder.newstag = (ImageView) convertView.findViewById(R.id.item_latest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OAVoteListBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
        String is_multi = bean.is_multi;
        // "0" appends the single-choice tag and "1" the multiple-choice tag; any other value
        // leaves the recycled row's text in place.
        if ("0".equals(is_multi)) {
            holder.multi.setText(bean.subject + "(单选)");
        } else if ("1".equals(is_multi)) {
            holder.multi.setText(bean.subject + "(多选)");
        }
        String startTime = OATimeUtils.getTime(bean.time_start, "MM/dd HH:mm");
        String endTime = OATimeUtils.getTime(bean.time_end, "MM/dd HH:mm");
        // Both ends use the "MM/dd HH:mm" pattern and are joined with " - ", so each side reads
        // month/day hour:minute.
        holder.time.setText(startTime + " - " + endTime);
        String check = bean.check;
        String status = bean.status;
        // With check "0", a status of "0" shows not yet reviewed in commo_grey_color, and any
        // other status shows vote expired; the vote column is cleared either way.
        if ("0".equals(check)) {
            if (!"0".equals(status)) {
                holder.status.setText("投票过期");
                holder.status.setTextColor(mResources.getColor(R.color.service_order_bg_color));
            } else {
                holder.status.setText("未审核");
                holder.status.setTextColor(mResources.getColor(R.color.commo_grey_color));
            }
            holder.vote.setText("");
        } else if ("2".equals(check)) {
            holder.status.setText("审核被拒绝");
            holder.status.setTextColor(mResources.getColor(R.color.service_order_bg_color));
            holder.vote.setText("");
        } else {
            if ("0".equals(status)) {
                holder.status.setText("未开始");
                holder.status.setTextColor(mResources.getColor(R.color.commo_grey_color));
            } else if ("1".equals(status)) {
                holder.status.setText("进行中");
                holder.status.setTextColor(mResources.getColor(R.color.commo_text_color));
            } else if ("2".equals(status)) {
                holder.status.setText("已结束");
                holder.status.setTextColor(mResources.getColor(R.color.service_order_bg_color));
            }
            String vote = bean.vote;
            // Cleared first so that a vote value other than "0" or "1" leaves the column empty
            // instead of showing the recycled row's text.
            holder.vote.setText("");
            if ("0".equals(vote)) {
                holder.vote.setText("您未投");
                holder.vote.setTextColor(mResources.getColor(R.color.oa_gray_txt));
            } else if ("1".equals(vote)) {
                holder.vote.setText("您已投");
                holder.vote.setTextColor(mResources.getColor(R.color.oa_blue_normal));
            }
        }
        holder.newstag.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.GONE);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // friend "1" opens the contact detail screen; any other value, including null,
                // opens the stranger screen, and both receive the member id under
                // "extra:member_id".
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
        private TextView multi;
        private TextView status;
        private TextView vote;
        private ImageView newstag;
    }
}
