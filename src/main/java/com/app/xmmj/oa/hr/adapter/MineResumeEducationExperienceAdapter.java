/*
 * Fills a list with a resume's education entries, showing each school name and its start and end
 * times joined by a dash. It reuses the work experience row layout and keeps the found views in a
 * tag, so recycled rows skip the lookups.
 */
package com.app.xmmj.oa.hr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;

public class MineResumeEducationExperienceAdapter extends BaseAbsAdapter<ResumeDetailBean.EducationListBean> {

    public MineResumeEducationExperienceAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be reused, so a new one is inflated and its holder
        // stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_resume_work_experience, null);
            holder.worknametv = (TextView) convertView.findViewById(R.id.work_name_tv);
            holder.worktimetv = (TextView) convertView.findViewById(R.id.work_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResumeDetailBean.EducationListBean item = getItem(position);
        holder.worknametv.setText(item.getSchool_name());
        // Times are shown exactly as the bean holds them, for example "2015-2019".
        holder.worktimetv.setText(item.getStart_time()+"-"+item.getEnd_time());

        return convertView;
    }

    private class ViewHolder {
        private TextView worknametv;
        private TextView worktimetv;

    }
}
