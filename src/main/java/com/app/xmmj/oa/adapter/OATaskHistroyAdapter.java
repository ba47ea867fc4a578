/*
 * Binds task-history rows, one per member, showing an avatar, a name and four counts, and turns
 * taps on the four count sections into callbacks. getView inflates a row once, caches its views in
 * a ViewHolder stored as the row's tag, and on reuse pulls the holder back from that tag. Each
 * bind loads the avatar through Glide, writes the four counts, and attaches fresh click listeners.
 * Those listeners hand the bound item and a type string to whatever listener was set through
 * setmListener. With no listener set, taps do nothing.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OATaskHistoryBean;
import com.bumptech.glide.Glide;

public class OATaskHistroyAdapter extends BaseAbsAdapter<OATaskHistoryBean> {

    public OATaskHistroyAdapter(Context context) {
        super(context);
    }


    /**
     * OA流程类型点击接口
     */
    public interface OnItemTypClickListener {
        void onSendClick(OATaskHistoryBean bean, String type);
    }

    /**
     * Optional and read at tap time, so it can be set or replaced after rows are already bound.
     */
    private OnItemTypClickListener mListener;

    /**
     * OA流程类型点击接口
     */
    public void setmListener(OnItemTypClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views looked up once; reused rows skip every findViewById call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_task_history, null);
            holder.headview = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_user_name);
            holder.passtv = (TextView) convertView.findViewById(R.id.task_history_item_pass_tv);
            holder.sendtv = (TextView) convertView.findViewById(R.id.task_history_item_send_tv);
            holder.auditedtv = (TextView) convertView.findViewById(R.id.task_history_item_unpass_tv);
            holder.auditingtv = (TextView) convertView.findViewById(R.id.task_history_item_auditing_tv);

            holder.msendll = (RelativeLayout) convertView.findViewById(R.id.task_history_item_send_ll);
            holder.mpassll = (RelativeLayout) convertView.findViewById(R.id.task_history_item_pass_ll);
            holder.mauditedll = (RelativeLayout) convertView.findViewById(R.id.task_history_item_audited_ll);
            holder.mauditingll = (RelativeLayout) convertView.findViewById(R.id.task_history_item_auditing_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OATaskHistoryBean bean = getItem(position);
        // The default head drawable stands in while loading and on failure, replacing whatever
        // avatar the recycled row showed before.
        Glide.with(mContext).load(bean.getAvatar()).fitCenter()
                .placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic)
                .into(holder.headview);
        holder.name.setText(bean.getMember_name());
        holder.sendtv.setText(bean.getIssue_count());
        holder.passtv.setText(bean.getCheck_count());
        holder.auditedtv.setText(bean.getBe_check_count());
        holder.auditingtv.setText(bean.getOn_going_count());

        // Listeners are replaced on every bind and capture this position's bean, so a recycled row
        // reports the item it now shows rather than the one it showed earlier.
        holder.msendll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSendClick(bean,"1");
                }

            }
        });

        holder.mpassll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSendClick(bean,"5");
                }

            }
        });

        holder.mauditedll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSendClick(bean,"6");
                }

            }
        });

        // The auditing section passes an empty type string rather than a number like the other
        // three sections.
        holder.mauditingll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSendClick(bean,"");
                }

            }
        });
        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated; the four
     * layouts are the tap targets and the four TextViews hold the counts.
     */
    private class ViewHolder {
        private ImageView headview;
        private TextView name;

        private RelativeLayout msendll;
        private RelativeLayout mpassll;
        private RelativeLayout mauditedll;
        private RelativeLayout mauditingll;

        private TextView sendtv;
        private TextView passtv;
        private TextView auditedtv;
        private TextView auditingtv;

    }
}
