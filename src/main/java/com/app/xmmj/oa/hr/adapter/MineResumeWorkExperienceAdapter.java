/*
 * Lists the work experience entries of a resume, showing each company name and its start and end
 * times joined by a dash. Rows are reused through a holder in the view's tag, so the view lookups
 * happen once per inflated row.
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

public class MineResumeWorkExperienceAdapter extends BaseAbsAdapter<ResumeDetailBean.ExperienceListBean> {
    public MineResumeWorkExperienceAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new row and stores its holder only when there is no row to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_resume_work_experience, null);
            holder.worknametv = (TextView) convertView.findViewById(R.id.work_name_tv);
            holder.worktimetv = (TextView) convertView.findViewById(R.id.work_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResumeDetailBean.ExperienceListBean item = getItem(position);
        holder.worknametv.setText(item.getCompany_name());
        // Times appear as stored, for example "2018-2021", with no reformatting.
        holder.worktimetv.setText(item.getStart_time()+"-"+item.getEnd_time());

        return convertView;
    }

    private class ViewHolder {
        private TextView worknametv;
        private TextView worktimetv;

    }
}
