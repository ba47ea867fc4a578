/*
 * Lists a resume's job intentions, one row per bean, with the city, job, salary and industry
 * names. Rows are inflated once and then reused through a holder kept in the view's tag. On a
 * reused row, getView only copies the four text fields from the bean at that position.
 */
package com.app.xmmj.oa.hr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.bean.MineIntentionBean;

public class MineResumeIntentionAdapter extends BaseAbsAdapter<MineIntentionBean> {
    public MineResumeIntentionAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Without a recycled view, the row is inflated and its four text views are looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_resume_intention_job, null);
            holder.cityty = (TextView) convertView.findViewById(R.id.intention_city_tv);
            holder.jobtv = (TextView) convertView.findViewById(R.id.intention_job_tv);
            holder.salarytv = (TextView) convertView.findViewById(R.id.intention_salary_tv);
            holder.jobtypetv = (TextView) convertView.findViewById(R.id.intention_job_type_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MineIntentionBean item = getItem(position);
        holder.cityty.setText(item.getCity_name());
        holder.jobtv.setText(item.getJob_name());
        holder.salarytv.setText(item.getSalary_name());
        // The view named for the job type shows the bean's industry name.
        holder.jobtypetv.setText(item.getIndustry_name());
        return convertView;
    }

    private class ViewHolder {
        private TextView cityty;
        private TextView jobtv;
        private TextView salarytv;
        private TextView jobtypetv;

    }
}
