/*
 * Renders each supplier in the purchase-center supplier list as one list row. Recycled rows are
 * reused through a holder kept in the view's tag. getView inflates the shared index row layout
 * only for new views and looks up its widgets once. On every call it rebinds name, company,
 * tracker, purchase total, star rating and the new-item tag from the item at that position. Status
 * 1 draws the row in black with the timeout tip hidden; any other status greys the text and shows
 * the tip.
 */
package com.app.xmmj.oa.purchase.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.bean.OAPurchaseSupplierListBean;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 采购中心-供应商列表
 */

public class OAPurchaseIndexListAdapter extends BaseAbsAdapter<OAPurchaseSupplierListBean.SupplierBean> {

    public OAPurchaseIndexListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        OAPurchaseSupplierListBean.SupplierBean item = getItem(position);
        // A null convertView means no row can be reused, so the layout is inflated and its views
        // are looked up once; recycled rows get their holder back from the tag instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_new_oa_crm_indexlist, null);
            viewHolder.customname = (TextView) convertView.findViewById(R.id.custom_name);
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.company_name);
            viewHolder.peoplename = (TextView) convertView.findViewById(R.id.track_people);
            viewHolder.amountnum = (TextView) convertView.findViewById(R.id.business_amount);
            viewHolder.tipstv = (TextView) convertView.findViewById(R.id.business_timeout);
            viewHolder.msgtv = (TextView) convertView.findViewById(R.id.item_new_tag);
            viewHolder. tv_bar = (TextView) convertView.findViewById(R.id.tv_bar);
            viewHolder. ratingBar = (MaterialRatingBar) convertView.findViewById(R.id.ratingBar);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.customname.setText(item.getName());

        // 更新- 未跟进，超跟进时间状态设置
        if (item.getStatus() == 1) {
            viewHolder.tipstv.setVisibility(View.GONE);
            viewHolder.customname.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));
            viewHolder.companyName.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));
            viewHolder.peoplename.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));
            viewHolder.amountnum.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));

        } else {
            viewHolder.tipstv.setVisibility(View.VISIBLE);
            viewHolder.customname.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
            viewHolder.companyName.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
            viewHolder.peoplename.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
            viewHolder.amountnum.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));

        }

        // 公司名称
        viewHolder.companyName.setText(item.getCompany_name());

        viewHolder.peoplename.setText("负责人：" + item.getTracker());
        viewHolder.amountnum.setText("采购金额：" + item.getAmount_total() + "元");
        viewHolder.tv_bar.setText("供应商星级：");
        String star_level = item.getStar_level();
        // An empty or null star level falls back to one star; otherwise the string is parsed as a
        // float, e.g. "3.5" gives 3.5 stars. A non-numeric string makes Float.valueOf throw
        // NumberFormatException.
        viewHolder.ratingBar.setRating(TextUtils.isEmpty(star_level)?1:Float.valueOf(star_level));

        // Only is_new == 1 shows the new tag; every other value hides it, which also clears the
        // tag on a recycled row.
        viewHolder.msgtv.setVisibility(item.getIs_new() == 1 ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * Caches the row's views so getView does not repeat findViewById for recycled rows.
     */
    private class ViewHolder {
        private TextView customname;
        private TextView companyName;
        private TextView peoplename;
        private TextView amountnum;
        private TextView tipstv;
        private TextView msgtv;
        private TextView tv_bar;
        private MaterialRatingBar ratingBar;

    }

}
