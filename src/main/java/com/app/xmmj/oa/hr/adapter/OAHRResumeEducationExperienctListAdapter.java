/*
 * Lists the education entries on an HR resume screen, each row showing the school, the start and
 * end times and the major. The adapter is declared with the raw BaseAbsAdapter type, so getView
 * checks each item's class before reading it. For anything that is not an education bean, the row
 * is left untouched.
 */
package com.app.xmmj.oa.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;

public class OAHRResumeEducationExperienctListAdapter extends BaseAbsAdapter {
    public OAHRResumeEducationExperienctListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_oa_hr_education_experience, null);
            holder.nametv=(TextView)convertView.findViewById(R.id.education_name_tv);
            holder.timetv=(TextView)convertView.findViewById(R.id.education_time_tv);
            holder.typetv=(TextView)convertView.findViewById(R.id.education_type_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
       // An item of any other type leaves the row as it was, which on a reused row means the texts
       // of an earlier entry.
       if(getItem(position) instanceof ResumeDetailBean.EducationListBean){
           ResumeDetailBean.EducationListBean item = (ResumeDetailBean.EducationListBean)getItem(position);
           holder.nametv.setText(item.getSchool_name());
           // The two times are joined with "至" ("to"), for example "2015-09 至 2019-06".
           holder.timetv.setText(item.getStart_time()+" 至 "+item.getEnd_time());
           holder.typetv.setText(item.getMajor());
       }


        return convertView;
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as its id.
        return i;
    }

    private class ViewHolder {
        private TextView nametv,timetv,typetv;

    }
}
