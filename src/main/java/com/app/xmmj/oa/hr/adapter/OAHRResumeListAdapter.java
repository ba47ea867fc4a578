/*
 * Shows received resumes as list rows with name, date added, job, salary, a new-tag and an
 * interview-status label. The adapter is typed to ResumeRecive, so getView uses getItem directly.
 * It inflates item_oa_hr_resume only for a fresh row, caches its six TextViews in a ViewHolder
 * stored as the tag, and on recycled rows reads that holder back before filling it.
 */
package com.app.xmmj.oa.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.bean.OAHRResumeListBean;
import com.app.xmmj.oa.util.OATimeUtils;

public class OAHRResumeListAdapter extends BaseAbsAdapter<OAHRResumeListBean.ResumeRecive> {

    public OAHRResumeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OAHRResumeListAdapter.ViewHolder holder = null;
        // Inflating with a null parent means the row root gets no layout params from a parent at
        // this point; the findViewById lookups below run only on this first inflate.
        if (convertView == null) {
            holder = new OAHRResumeListAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.item_oa_hr_resume, null);
            holder.resumename = (TextView) convertView.findViewById(R.id.resume_user_tv);
            holder.resumenewtag = (TextView) convertView.findViewById(R.id.new_message_tag);
            holder.resumetime = (TextView) convertView.findViewById(R.id.resume_time_tv);
            holder.resumejob = (TextView) convertView.findViewById(R.id.resume_job_name_tv);
            holder.resumeprice = (TextView) convertView.findViewById(R.id.resume_price_tv);
            holder.resumestatus = (TextView) convertView.findViewById(R.id.resume_status_tv);
            convertView.setTag(holder);
        } else {
            holder = (OAHRResumeListAdapter.ViewHolder) convertView.getTag();
        }
        OAHRResumeListBean.ResumeRecive item = getItem(position);
        holder.resumename.setText(item.getName());//姓名
        // The add time is turned into display text by OATimeUtils with a year-month-day pattern
        // that uses Chinese unit characters.
        holder.resumetime.setText(OATimeUtils.getTime(item.getAdd_time(),"yyyy年MM月dd日"));
        holder.resumejob.setText(item.getJob_name());//职位
        holder.resumeprice.setText(item.getSalary_name());//薪资
        // The new-tag shows only when is_new is exactly 1; any other value uses GONE, so the tag
        // also gives up its space instead of leaving a blank.
        holder.resumenewtag.setVisibility((item.getIs_new() == 1? View.VISIBLE:View.GONE));
        // send_status is a string code compared with equals, so it has to be non-null here; the
        // codes are tested in the order 1, -1, 2, 3, 4, 6, 5, 7, 8, each setting a fixed label,
        // and every code except 1 also sets a text color from resources.
        if (item.getSend_status().equals("1")){
            holder.resumestatus.setText("等待通知");
        }else if (item.getSend_status().equals("-1")){
            holder.resumestatus.setText("邀请面试");
            holder.resumestatus.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
        }else if (item.getSend_status().equals("2")){
            holder.resumestatus.setText("邀请成功");
            holder.resumestatus.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
        }else if (item.getSend_status().equals("3")){
            // For example a status of "3" gives 面试通过 in finace_green, and "5" gives 通知录用 in
            // hr_invite_pass.
            holder.resumestatus.setText("面试通过");
            holder.resumestatus.setTextColor(mContext.getResources().getColor(R.color.finace_green));
        }else if (item.getSend_status().equals("4")){
            holder.resumestatus.setText("不合适");
            holder.resumestatus.setTextColor(mContext.getResources().getColor(R.color.red_txt));
        }else if (item.getSend_status().equals("6")){
            holder.resumestatus.setText("邀请失败");
            holder.resumestatus.setTextColor(mContext.getResources().getColor(R.color.red_txt));
        }else if (item.getSend_status().equals("5")){
            holder.resumestatus.setText("通知录用");
            holder.resumestatus.setTextColor(mContext.getResources().getColor(R.color.hr_invite_pass));
        }else if (item.getSend_status().equals("7")){
            holder.resumestatus.setText("确认到岗");
            holder.resumestatus.setTextColor(mContext.getResources().getColor(R.color.finace_green));
        }else if (item.getSend_status().equals("8")){
            // A code outside these nine sets neither text nor color on the status label.
            holder.resumestatus.setText("到岗失败");
            holder.resumestatus.setTextColor(mContext.getResources().getColor(R.color.red_txt));
        }
        return convertView;
    }

    /**
     * Holds a row's views so they are found once per inflated row and then reached through the
     * tag.
     */
    private class ViewHolder {
        private TextView resumename,resumetime,resumenewtag,resumejob,resumeprice,resumestatus;
    }

}
