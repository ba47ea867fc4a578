/*
 * Binds each purchase order of a member to a list row showing its business name, amount and a
 * coloured status label. getView inflates the leader list row layout only when no view is recycled
 * and keeps the looked-up views in a holder stored as the view's tag. On every call it maps the
 * numeric status to a fixed label and colour, then sets the name and the amount with a yuan
 * suffix.
 */
package com.app.xmmj.oa.purchase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.bean.PurchaseMemberOrderBean;

/**
 * 采购单-tv
 */
public class OAPurchaseMemberOrderAdapter extends BaseAbsAdapter<PurchaseMemberOrderBean> {

    public OAPurchaseMemberOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        PurchaseMemberOrderBean item = getItem(position);
        // A new row is inflated and its four views are cached; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_oa_purchase_leader_list, null);
            viewHolder.customname = (TextView) convertView.findViewById(R.id.custom_name);
            viewHolder.amountnum = (TextView) convertView.findViewById(R.id.business_amount);
            viewHolder.tipstv = (TextView) convertView.findViewById(R.id.business_timeout);
            viewHolder.mstatustv = (TextView) convertView.findViewById(R.id.business_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Codes 1 to 5 each map to a label and colour. For any other code neither text nor colour
        // is set, so a recycled row keeps the status it showed for its previous item.
        if (item.getStatus() == 1) {
            viewHolder.mstatustv.setText("未处理");
            viewHolder.mstatustv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));

        } else if (item.getStatus() == 2) {
            viewHolder.mstatustv.setText("询价中");
            viewHolder.mstatustv.setTextColor(mContext.getResources().getColor(R.color.purchase_color2));

        } else if (item.getStatus() == 3) {
            viewHolder.mstatustv.setText("送货中");
            viewHolder.mstatustv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));

        } else if (item.getStatus() == 4) {
            viewHolder.mstatustv.setText("质检合格并确认付款");
            viewHolder.mstatustv.setTextColor(mContext.getResources().getColor(R.color.finace_green));

        } else if (item.getStatus() == 5) {
            viewHolder.mstatustv.setText("质检不合格已退货");
            viewHolder.mstatustv.setTextColor(mContext.getResources().getColor(R.color.red_txt));

        }
        viewHolder.customname.setText(item.getBusiness_name());
        // The amount is concatenated as-is before the yuan suffix, e.g. an amount of 120.5 shows
        // "120.5元".
        viewHolder.amountnum.setText(item.getAmount() + "元");

        return convertView;
    }

    /**
     * getView assigns only customname, amountnum, tipstv and mstatustv.
     */
    private class ViewHolder {
        private TextView customname;
        private TextView companyName;
        private TextView peoplename;
        private TextView amountnum;
        private TextView tipstv;
        private TextView msgtv;
        private TextView mstatustv;
    }

}
