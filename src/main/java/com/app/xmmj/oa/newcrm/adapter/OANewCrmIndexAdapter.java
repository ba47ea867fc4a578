/*
 * Renders the CRM customer list. Each row shows the customer name, company, person in charge,
 * business amount, a star rating and a new-item tag. Rows whose status is not 1 are greyed out and
 * show a timeout tip. Views are reused through a ViewHolder kept in the row's tag.
 */
package com.app.xmmj.oa.newcrm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.CrmIndexListBean;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OANewCrmIndexAdapter extends BaseAbsAdapter<CrmIndexListBean> {

    public OANewCrmIndexAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CrmIndexListBean bean = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_new_oa_crm_indexlist, null);
            holder.customname = (TextView) convertView.findViewById(R.id.custom_name);
            holder.companyName = (TextView) convertView.findViewById(R.id.company_name);
            holder.peoplename = (TextView) convertView.findViewById(R.id.track_people);
            holder.amountnum = (TextView) convertView.findViewById(R.id.business_amount);
            holder.tipstv = (TextView) convertView.findViewById(R.id.business_timeout);
            holder.msgtv = (TextView) convertView.findViewById(R.id.item_new_tag);
            holder.ratingBar = (MaterialRatingBar) convertView.findViewById(R.id.ratingBar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.customname.setText(bean.getName());
        //状态为1时正常显示，否则显示提示并置灰
        if(bean.getStatus()==1){
            holder.tipstv.setVisibility(View.GONE);
            holder.customname.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));
            holder.companyName.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));
            holder.peoplename.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));
            holder.amountnum.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));
        }else{
            holder.tipstv.setVisibility(View.VISIBLE);
            holder.customname.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
            holder.companyName.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
            holder.peoplename.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
            holder.amountnum.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
        }
        holder.companyName.setText(bean.getCompany_name());
        holder.peoplename.setText("负责人：" + bean.getTracker());
        holder.amountnum.setText("业务金额：" + bean.getAmount_total() + "元");
        //客户星级
        String star_level = bean.getStar_level();
        // A null or empty star level falls back to one star; otherwise the string is parsed, so
        // "3" gives 3.0 and "2.5" gives 2.5. A non-empty value must be numeric, because
        // Float.valueOf throws NumberFormatException on other text.
        float v = TextUtils.isEmpty(star_level) ? 1 : Float.valueOf(star_level);
        holder.ratingBar.setRating(v);
        // The tag is shown only when is_new is exactly 1 and hidden otherwise, so a reused row
        // never keeps a stale tag.
        holder.msgtv.setVisibility(bean.getIs_new()==1?View.VISIBLE:View.GONE);
        return convertView;
    }

    /**
     * Holds the seven child views looked up once per inflated row.
     */
    private class ViewHolder {
        private TextView customname;
        private TextView companyName;
        private TextView peoplename;
        private TextView amountnum;
        private TextView msgtv;
        private TextView tipstv;
        private MaterialRatingBar ratingBar;
    }
}
