/*
 * Fills rows of item_oa_hr_work_experience with a resume's past jobs, the same layout and view ids
 * the project adapter uses. getView inflates a row only when no recycled one is given, stores its
 * five TextViews in a ViewHolder tag, and fills them only if the item at the position is an
 * ExperienceListBean, since the base adapter is untyped.
 */
package com.app.xmmj.oa.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;

/**
 * 简历工作经验
 */
public class OAHRResumeWorkExperienctListAdapter extends BaseAbsAdapter {

    public OAHRResumeWorkExperienctListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OAHRResumeWorkExperienctListAdapter.ViewHolder holder = null;
        // Without a recycled row the layout is inflated with no parent and every view is looked up
        // here once; otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new OAHRResumeWorkExperienctListAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.item_oa_hr_work_experience, null);
            holder.worknametv = (TextView) convertView.findViewById(R.id.work_name_tv);
            holder.timetv = (TextView) convertView.findViewById(R.id.work_time_tv);
            holder.jobtv = (TextView) convertView.findViewById(R.id.work_job_title_tv);
            holder.performancetv = (TextView) convertView.findViewById(R.id.work_performance_title_tv);
            holder.contenttv = (TextView) convertView.findViewById(R.id.work_content_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (OAHRResumeWorkExperienctListAdapter.ViewHolder) convertView.getTag();
        }
        // Any other item type returns the row without touching its texts.
        if (getItem(position) instanceof ResumeDetailBean.ExperienceListBean){
            ResumeDetailBean.ExperienceListBean item = (ResumeDetailBean.ExperienceListBean) getItem(position);
            // The company name fills the title view and the job name fills the job-title view.
            holder.worknametv.setText(item.getCompany_name());
            // The period reads start 至 end, e.g. 2016-03 and 2018-12 give 2016-03 至 2018-12.
            holder.timetv.setText(item.getStart_time()+" 至 "+item.getEnd_time());
            holder.jobtv.setText(item.getJob_name());
            // Each block starts with its label and a newline, so performance and description begin
            // on the next line.
            holder.performancetv.setText("工作业绩：\n"+item.getPerformance());
            holder.contenttv.setText("工作内容：\n" + item.getDescription());
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView worknametv;
        private TextView timetv;
        private TextView jobtv;
        private TextView performancetv;
        private TextView contenttv;
    }
}
