/*
 * Shows approval records as rows with avatar, title, status text, time, grade icon, urgency label,
 * urge button and new-item marker. getView parses the type and status strings to ints. It sets the
 * status text through setResult for types 1 and 2, or a fixed notice label for type 3. It then
 * takes the grade icon from level. The label and urge button come from level_status, status and
 * whether the signed-in member is the next checker. Urge-button taps go to the listener from
 * setOnClockListener unless the adapter was built with gone set. Avatar taps open a person-detail
 * screen.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

public class ApproveListAdapter extends BaseAbsAdapter<ApproveListBean> {

    private boolean isshownewtag = true;

    /**
     * When true, no click listener is put on the urge button. It is set only by the two-argument
     * constructor.
     */
    private boolean gone = false;

    public void setshownewtis(boolean isshow) {
        this.isshownewtag = isshow;
        notifyDataSetChanged();
    }

    public ApproveListAdapter(Context context) {
        super(context);
    }

    public ApproveListAdapter(Context context, boolean gone) {
        super(context);
        this.gone = gone;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_approve_list, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.result = (TextView) convertView.findViewById(R.id.item_result);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.clock = (ImageView) convertView.findViewById(R.id.item_clock);
            holder.messagetag = (ImageView) convertView.findViewById(R.id.item_latest);
            holder.ivGrade = (ImageView) convertView.findViewById(R.id.ivGrade);
            holder.ivUrgent = (ImageView) convertView.findViewById(R.id.ivUrgent);
            holder.tvStatusLabel = (TextView) convertView.findViewById(R.id.tvStatusLabel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ApproveListBean bean = getItem(position);
        // A null or empty string becomes -1, which matches no switch case. A non-numeric string
        // makes Integer.valueOf throw NumberFormatException.
        int type = Integer.valueOf(TextUtils.isEmpty(bean.type) ? "-1" : bean.type);
        int status = Integer.valueOf(TextUtils.isEmpty(bean.status) ? "-1" : bean.status);
        int evaluate = Integer.valueOf(TextUtils.isEmpty(bean.checkStatus) ? "-1" : bean.checkStatus);
        // The member name and the record title are joined by 的, so A and B give A的B.
        holder.title.setText(bean.member_name + "的" + bean.title);
        switch (type) {
            case 1:
                setResult(holder, status, type);
                break;
            case 2:
                setResult(holder, status, type);
                break;
            case 3:
                holder.result.setText("知会您的");
                holder.result.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                break;
        }
        holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));

        // 等级图标
        if (bean.level == 1) {
            holder.ivGrade.setImageResource(R.drawable.grade_s);
        } else if (bean.level == 2) {
            holder.ivGrade.setImageResource(R.drawable.grade_a);
        } else if (bean.level == 3) {
            holder.ivGrade.setImageResource(R.drawable.grade_b);
        } else if (bean.level == 4) {
            holder.ivGrade.setImageResource(R.drawable.grade_c);
        } else if (bean.level == 5) {
            holder.ivGrade.setImageResource(R.drawable.grade_d);
        }

        // 紧急程度标签
        if (bean.level_status == 1) {
            holder.tvStatusLabel.setText("无");
            holder.tvStatusLabel.setTextColor(ContextCompat.getColor(mContext, R.color.commo_grey_color));
        } else if (bean.level_status == 2) {
            holder.tvStatusLabel.setText("紧急");
            holder.tvStatusLabel.setTextColor(ContextCompat
                    .getColor(mContext, R.color.color_ff935e));
        } else if (bean.level_status == 3) {
            holder.tvStatusLabel.setText("十万火急");
            holder.tvStatusLabel.setTextColor(ContextCompat.getColor(mContext,
                    R.color.service_order_bg_color));
        }

        // 加急
        if ("0".equals(bean.status)) {
            if (bean.level_status == 1) {
                holder.ivUrgent.setVisibility(View.VISIBLE);
                // The signed-in member is read from DaoSharedPreferences on every bind, so a
                // member's own pending items never get the button.
                if (bean.next_checker.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    holder.ivUrgent.setVisibility(View.GONE);
                } else {
                    holder.ivUrgent.setVisibility(View.VISIBLE);
                }
            } else if (bean.level_status == 2) {
                holder.ivUrgent.setVisibility(View.VISIBLE);
                if (bean.next_checker.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    holder.ivUrgent.setVisibility(View.GONE);
                } else {
                    holder.ivUrgent.setVisibility(View.VISIBLE);
                }
            } else if (bean.level_status == 3) {
                holder.ivUrgent.setVisibility(View.GONE);
            }
        } else {
            holder.ivUrgent.setVisibility(View.GONE);
        }

        // 放置点击事件
        if (type == 1 && status == 0) {
            holder.clock.setVisibility(View.GONE);
            // The tap reads the record back from the icon's tag, so it reports the record bound to
            // the row when the icon is clicked.
            holder.clock.setTag(bean);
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
            holder.clock.setVisibility(View.GONE);
        }

        if (!gone) {
            // A new listener replaces the old one on each bind and holds the final bean, so a
            // recycled row reports its current record.
            holder.ivUrgent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClockListener != null) {
                        mOnClockListener.onClock(bean);
                    }
                }
            });
        }

        if (isshownewtag) {
            // The marker shows when either is_new or new_read is non-zero, and hides only when
            // both are 0.
            if (bean.is_new == 0 && bean.new_read == 0) {
                holder.messagetag.setVisibility(View.GONE);
            } else {
                holder.messagetag.setVisibility(View.VISIBLE);
            }
        } else {
            holder.messagetag.setVisibility(View.GONE);
        }
        holder.image.setTag(bean);
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ApproveListBean data = (ApproveListBean) v.getTag();
                // Friend exactly "1" opens RongPersonDetailActivity, and anything else opens
                // RongStrangerPersonDetailActivity. Both get member_id under extra:member_id.
                if ("1".equals(data.friend)) {
                    Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", data.member_id);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", data.member_id);
                    mContext.startActivity(intent);
                }
            }
        });
        OAImageLoader.displayImage(bean.avatar, holder.image);
        return convertView;
    }

    private class ViewHolder {

        private ImageView image;
        private ImageView messagetag;
        private TextView title;
        private TextView result;
        private TextView time;
        private ImageView clock;
        private ImageView ivGrade;
        private ImageView ivUrgent;
        private TextView tvStatusLabel;
    }

    /**
     * 设置审批结果和结果展示
     */
    private void setResult(ViewHolder holder, int status, int evaluate) {
        // Status values 0 to 3 set the label and colour. Other values leave the view untouched.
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
     * Null until setOnClockListener runs. Both tap handlers check it before calling.
     */
    private OnClockListener mOnClockListener;

    public interface OnClockListener {

        public void onClock(ApproveListBean data);
    }
}
