/*
 * Lists the project entries of a resume by name only, one row per bean. The view holder kept in
 * each row's tag lets recycled rows skip the view lookup, so getView then only sets the name text.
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

public class MineResumeProjectExperienceAdapter extends BaseAbsAdapter<ResumeDetailBean.ProgramListBean> {

    public MineResumeProjectExperienceAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when none is given for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_resume_project_experience, null);
            holder.projectnametv = (TextView) convertView.findViewById(R.id.project_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
      // Only the name is taken from the bean at this position, and nothing else from it is shown.
      ResumeDetailBean.ProgramListBean item = getItem(position);
        holder.projectnametv.setText(item.getName());

        return convertView;
    }

    private class ViewHolder {
        private TextView projectnametv;


    }
}
