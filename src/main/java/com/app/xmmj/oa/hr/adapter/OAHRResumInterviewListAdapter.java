/*
 * Shows the interview history of a received resume, one row per process step. Each row has the
 * acting member's avatar, name and time, an optional remark and a coloured status. The adapter is
 * also the click listener for every avatar: each avatar carries its bean as a tag, and a tap opens
 * either the friend or the stranger detail screen for that member, depending on the bean's friend
 * flag. Rows are built afresh on each getView call, so no earlier row state carries over.
 */
package com.app.xmmj.oa.hr.adapter;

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
import com.app.xmmj.oa.hr.bean.ReciverResumeDetailBean;
import com.app.xmmj.oa.util.OATimeUtils;
import com.bumptech.glide.Glide;

public class OAHRResumInterviewListAdapter extends BaseAbsAdapter<ReciverResumeDetailBean.ProcessListBean> implements View.OnClickListener {
    public OAHRResumInterviewListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {

        // convertView is ignored and a new row is inflated every time, so the holder set as the
        // tag is never read back.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_oa_hr_interview_list, null);
        holder.userhead = (ImageView) convertView.findViewById(R.id.interview_user_head);
        holder.usernametv = (TextView) convertView.findViewById(R.id.interview_user_name);
        holder.timetv = (TextView) convertView.findViewById(R.id.interview_time_tv);
        holder.statustv = (TextView) convertView.findViewById(R.id.interview_status_tv);
        holder.cutline = (View) convertView.findViewById(R.id.cut_line);
        holder.contenttv = (TextView) convertView.findViewById(R.id.interview_content_tv);
        convertView.setTag(holder);
        ReciverResumeDetailBean.ProcessListBean item = getItem(position);

        // Glide shows the default head image while loading and if the load fails.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.userhead);
        holder.usernametv.setText(item.getMember_name());
        // Setting the bean as the avatar's tag lets the single onClick find which member was
        // tapped.
        holder.userhead.setOnClickListener(this);
        holder.userhead.setTag(item);

        if (!TextUtils.isEmpty(item.getRemark())) {
            // Both the two characters "/n" and a backslash followed by n are turned into real line
            // breaks. Rows without a remark hide this view.
            holder.contenttv.setText(item.getRemark().replace("/n", "\n").replace("\\n", "\n"));
            holder.contenttv.setVisibility(View.VISIBLE);
        } else {
            holder.contenttv.setVisibility(View.GONE);
        }
        // The time is formatted down to the minute.
        holder.timetv.setText(OATimeUtils.getTime(item.getTime(), "yyyy-MM-dd HH:mm"));
        // Type "2" marks a hand-over and shows the name of the member it went to. Otherwise
        // after_status picks the label and colour: "3" interview passed, "-1" invited to
        // interview, "4" not suitable, "6" invitation failed and "5" hire notified. Any other
        // value leaves the status text as the layout sets it.
        if(item.getType().equals("2")){
            holder.statustv.setText("已转交（"+item.getTransfer_name()+"）");
            holder.statustv.setTextColor(mContext.getResources().getColor(R.color.hr_transfer_text));
        }else {
            if(item.getAfter_status().equals("3")){
                holder.statustv.setText("面试通过");
                holder.statustv.setTextColor(mContext.getResources().getColor(R.color.finace_green));
            }else if(item.getAfter_status().equals("-1")){
                holder.statustv.setText("邀请面试");
                holder.statustv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
            }else if(item.getAfter_status().equals("4")){
                holder.statustv.setText("不合适");
                holder.statustv.setTextColor(mContext.getResources().getColor(R.color.red_txt));

            }else if(item.getAfter_status().equals("6")){
                holder.statustv.setText("邀请失败");
                holder.statustv.setTextColor(mContext.getResources().getColor(R.color.red_txt));
            }else if(item.getAfter_status().equals("5")){
                holder.statustv.setText("通知录用");
                holder.statustv.setTextColor(mContext.getResources().getColor(R.color.hr_invite_pass));
            }
        }


        return convertView;
    }

    /**
     * The row position serves as its id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onClick(View v) {
        // Only the avatar id is handled, so a click on any other view does nothing here.
        switch (v.getId()) {
            case R.id.interview_user_head:
                ReciverResumeDetailBean.ProcessListBean tag = (ReciverResumeDetailBean.ProcessListBean) v.getTag();
                // is_Friend "1" opens the friend detail screen and any other value opens the
                // stranger one. Both screens get the member id under the key "extra:member_id".
                if(tag.getIs_Friend().equals("1")){
                    Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", tag.getMember_id());
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", tag.getMember_id());
                    mContext.startActivity(intent);
                }

                break;
        }
    }

    private class ViewHolder {
        private ImageView userhead;
        private TextView usernametv;
        private TextView timetv;
        private TextView statustv;
        private TextView contenttv;
        private View cutline;
    }
}
