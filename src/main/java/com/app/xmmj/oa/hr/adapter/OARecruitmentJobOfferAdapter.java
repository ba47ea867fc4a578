/*
 * Lists job postings as rows of item_oa_recruitment_list showing name, salary, place, education
 * and experience. The adapter is typed to HRJobListBean, so getView takes the item without a type
 * check, then either inflates the row and caches five TextViews in a ViewHolder tag or reuses the
 * holder from a recycled row.
 */
package com.app.xmmj.oa.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.bean.HRJobListBean;

public class OARecruitmentJobOfferAdapter extends BaseAbsAdapter<HRJobListBean> {


    public OARecruitmentJobOfferAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read before the row is prepared but used only after the holder is ready.
        HRJobListBean item = getItem(position);
        OARecruitmentJobOfferAdapter.ViewHolder holder = null;
        if (convertView == null) {
            holder = new OARecruitmentJobOfferAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.item_oa_recruitment_list, null);
            holder.jobname = (TextView) convertView.findViewById(R.id.job_name_tv);
            holder.jobprice = (TextView) convertView.findViewById(R.id.job_price_tv);
            holder.jobaddress = (TextView) convertView.findViewById(R.id.job_address_tv);
            holder.jobxueli = (TextView) convertView.findViewById(R.id.job_xueli_tv);
            holder.jobjingyan = (TextView) convertView.findViewById(R.id.job_jingyan_tv);
            convertView.setTag(holder);
        } else {
            holder = (OARecruitmentJobOfferAdapter.ViewHolder) convertView.getTag();
        }
        holder.jobname.setText(item.getName());
        holder.jobprice.setText(item.getSalary_name());
        // Province and city are concatenated with no separator, e.g. 广东 and 深圳 give 广东深圳; by Java
        // string concatenation a null part appears as the text null.
        holder.jobaddress.setText(item.getProvince_name()+item.getCity_name());
        holder.jobxueli.setText(item.getEdu_name());
        holder.jobjingyan.setText(item.getExp_name());
        return convertView;
    }

    /**
     * Caches a row's views so each is looked up only when that row is inflated.
     */
    private class ViewHolder {
        private TextView jobname, jobprice, jobaddress,jobxueli,jobjingyan;
    }
}
