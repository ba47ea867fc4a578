/*
 * Fills rows of item_oa_hr_work_experience with a resume's project entries. getView inflates a row
 * only when none is passed in, caches five TextViews in a ViewHolder kept as the tag, and writes
 * them only when the item at the position is a ProgramListBean, because the untyped base adapter
 * hands back plain objects.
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
 * 简历项目经验
 */
public class OAHRResumeProjectExperienctListAdapter extends BaseAbsAdapter {

    public OAHRResumeProjectExperienctListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OAHRResumeProjectExperienctListAdapter.ViewHolder holder = null;
        // A null convertView means a fresh row: it is inflated without a parent and each view is
        // resolved once; a reused row brings its holder back through getTag.
        if (convertView == null) {
            holder = new OAHRResumeProjectExperienctListAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.item_oa_hr_work_experience, null);
            holder.worknametv = (TextView) convertView.findViewById(R.id.work_name_tv);
            holder.timetv = (TextView) convertView.findViewById(R.id.work_time_tv);
            holder.jobtv = (TextView) convertView.findViewById(R.id.work_job_title_tv);
            holder.performancetv = (TextView) convertView.findViewById(R.id.work_performance_title_tv);
            holder.contenttv = (TextView) convertView.findViewById(R.id.work_content_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (OAHRResumeProjectExperienctListAdapter.ViewHolder) convertView.getTag();
        }
        // Items of any other type leave the row's texts as they are.
        if (getItem(position) instanceof ResumeDetailBean.ProgramListBean){
            ResumeDetailBean.ProgramListBean item = (ResumeDetailBean.ProgramListBean) getItem(position);
            // The work-experience layout is reused for projects: the project name goes into the
            // work-name view and the role into the job-title view.
            holder.worknametv.setText(item.getName());
            // Start and end are joined with 至, e.g. 2018-01 and 2019-06 give 2018-01 至 2019-06.
            holder.timetv.setText(item.getStart_time()+" 至 "+item.getEnd_time());
            holder.jobtv.setText(item.getRole());
            // Performance and description each get a label followed by a newline, so the value
            // starts on its own line.
            holder.performancetv.setText("项目业绩：\n"+item.getPerformance());
            holder.contenttv.setText("项目内容：\n" + item.getDescription());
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
