/*
 * Binds a resume's job-intention entries to rows of item_resume_detail_intention. getView inflates
 * a row only when none is given for reuse, keeps its four TextViews in a ViewHolder set as the
 * row's tag, and on reuse takes that holder back from the tag before filling it from the item at
 * the position.
 */
package com.app.xmmj.oa.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;

public class OAHRResumeIntentionListAdapter extends BaseAbsAdapter {

    public OAHRResumeIntentionListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OAHRResumeIntentionListAdapter.ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so the layout is inflated without a
        // parent and the views are looked up this one time.
        if (convertView == null) {
            holder = new OAHRResumeIntentionListAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.item_resume_detail_intention, null);
            holder.mHopeJobnametv = (TextView) convertView.findViewById(R.id.resume_hope_job_tv);
            holder.mHopeSalarytv = (TextView) convertView.findViewById(R.id.resume_hope_salary_tv);
            holder.mHopeIndustrytv = (TextView) convertView.findViewById(R.id.resume_hope_industry_tv);
            holder.mHopeCitytv = (TextView) convertView.findViewById(R.id.resume_hope_city_tv);
            convertView.setTag(holder);
        } else {
            holder = (OAHRResumeIntentionListAdapter.ViewHolder) convertView.getTag();
        }
        // The base adapter is used without a type argument, so the item is checked and cast here;
        // for any other item type the row is returned with its texts left unchanged.
        if (getItem(position) instanceof ResumeDetailBean.IntentionListBean){
            ResumeDetailBean.IntentionListBean item = (ResumeDetailBean.IntentionListBean) getItem(position);
            holder.mHopeJobnametv.setText(item.getJob_name());
            holder.mHopeSalarytv.setText(item.getSalary_name());
            holder.mHopeIndustrytv.setText("期望行业："+item.getIndustry_name());
            // Province and city are joined by one space, e.g. 广东 and 深圳 give 期望城市：广东 深圳.
            holder.mHopeCitytv.setText("期望城市："+item.getProvince_name()+" "+item.getCity_name());
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView mHopeJobnametv;//期望职位
        private TextView mHopeSalarytv;//期望薪酬
        private TextView mHopeIndustrytv;//期望行业
        private TextView mHopeCitytv;//期望城市
    }
}
