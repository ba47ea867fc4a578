/*
 * Shows approval records as rows with avatar, title, status text, date, a reminder icon and a
 * new-item marker. getView parses the record's type and status strings to ints. For types 1 and 2
 * it gets the status text from setResult, and for type 3 it uses a fixed notice label. The
 * reminder icon hands its record to the listener registered through setOnClockListener, and the
 * avatar opens a person-detail screen chosen by the friend flag. setshownewtis switches the
 * new-item marker for every row at once.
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
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

public class ApproveGroupListAdapter extends BaseAbsAdapter<ApproveListBean> {

    /**
     * When false, every row hides its new-item marker whatever the record's flags say.
     */
    private boolean isshownewtag = true;

    /**
     * notifyDataSetChanged makes the visible rows rebind, so the new marker setting shows without
     * reloading data.
     */
    public void setshownewtis(boolean isshow) {
        this.isshownewtag = isshow;
        notifyDataSetChanged();
    }

    public ApproveGroupListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_group_approve_list, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.result = (TextView) convertView.findViewById(R.id.item_result);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.clock = (ImageView) convertView.findViewById(R.id.item_clock);
            holder.messagetag = (ImageView) convertView.findViewById(R.id.item_latest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApproveListBean data = getItem(position);
        // A null or empty string becomes -1, which matches no switch case and fails the reminder
        // test below. A non-numeric string makes Integer.valueOf throw NumberFormatException.
        int type = Integer.valueOf(TextUtils.isEmpty(data.type) ? "-1" : data.type);
        int status = Integer.valueOf(TextUtils.isEmpty(data.status) ? "-1" : data.status);
        int evaluate = Integer.valueOf(TextUtils.isEmpty(data.checkStatus) ? "-1" : data.checkStatus);
        switch (type) {
            case 1:
                holder.title.setText(data.member_name + data.title);
                // setResult chooses its text and colour from status alone.
                setResult(holder, status, type);
                break;
            case 2:
                holder.title.setText(data.member_name + data.title);
                setResult(holder, status, type);
                break;
            case 3:
                holder.title.setText(data.member_name + data.title);
                holder.result.setText("知会您的");
                holder.result.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                break;
        }
        holder.time.setText(OATimeUtils.getTime(data.time, "yyyy-MM-dd"));
        // 放置点击事件
        if (type == 1 && status == 0) {
            holder.clock.setVisibility(View.VISIBLE);
            // The record rides on the icon's tag and is read when the icon is clicked, so a tap
            // reports the record bound to the row at that moment.
            holder.clock.setTag(data);
            holder.clock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClockListener != null) {
                        ApproveListBean bean = (ApproveListBean) v.getTag();
                        mOnClockListener.onClock(bean);
                    }
                }
            });
        } else {
            holder.clock.setVisibility(View.INVISIBLE);
        }
        if (isshownewtag) {
            // The marker shows when either is_new or new_read is non-zero, and hides only when
            // both are 0.
            if (data.is_new == 0 && data.new_read == 0) {
                holder.messagetag.setVisibility(View.GONE);
            } else {
                holder.messagetag.setVisibility(View.VISIBLE);
            }
        } else {
            holder.messagetag.setVisibility(View.GONE);
        }
        holder.image.setTag(data);
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A friend value of exactly "1" opens RongPersonDetailActivity. Any other value,
                // null included, opens RongStrangerPersonDetailActivity. Both get member_id under
                // the extra:member_id key.
                ApproveListBean bean = (ApproveListBean) v.getTag();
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
        OAImageLoader.displayImage(data.avatar, holder.image);
        return convertView;
    }

    private class ViewHolder {

        private ImageView image;
        private ImageView messagetag;
        private TextView title;
        private TextView result;
        private TextView time;
        private ImageView clock;
    }

    /**
     * 设置审批结果和结果展示
     */
    private void setResult(ViewHolder holder, int status, int evaluate) {
        // Status values 0 to 3 set the label and colour. Any other status, such as -1 from an
        // empty string, leaves the result view untouched.
        switch (status) {
        /** 0：等待处理 1、同意 2、驳回 3、转交 */
            case 0:
                holder.result.setText("等待审批");
                holder.result.setTextColor(mContext.getResources().getColor(R.color.oa_gray_txt));
                break;
            case 1:
                holder.result.setText("审批完成(同意)");
                holder.result.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                break;
            case 2:
                holder.result.setText("审批完成(拒绝)");
                holder.result.setTextColor(mContext.getResources().getColor(R.color.oa_red_normal));
                break;
            case 3:
                holder.result.setText("审批完成(转交)");
                holder.result.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                break;

        }
    }

    public void setOnClockListener(OnClockListener listener) {
        this.mOnClockListener = listener;
    }

    /**
     * Stays null until setOnClockListener is called. Each tap checks it first, so taps do nothing
     * without a listener.
     */
    private OnClockListener mOnClockListener;

    public interface OnClockListener {
        public void onClock(ApproveListBean data);
    }
}
