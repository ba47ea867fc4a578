/*
 * Shows the activity entries on a supplier's detail page as rows of content text and time. getView
 * inflates the row layout only for new views, keeps its two text views in a holder stored as the
 * tag, and rebinds both on every call.
 */
package com.app.xmmj.oa.purchase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.bean.PurchaseSupplierDynamicBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
* 供应商详情-供应商动态适配器
*/

public class PurchaseSupplierDynamicAdapter extends BaseAbsAdapter<PurchaseSupplierDynamicBean> {

    public PurchaseSupplierDynamicAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        PurchaseSupplierDynamicBean item = getItem(position);
        // A new row is inflated and cached; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_purchase_supplier_dynamic, null);
            viewHolder.titletv = (TextView) convertView.findViewById(R.id.crm_dynamic_title);
            viewHolder.timetv = (TextView) convertView.findViewById(R.id.crm_dynamic_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.titletv.setText(item.getContent());
        // The raw time is formatted by OATimeUtils.getTime with a minute-precision pattern,
        // without the seconds.
        viewHolder.timetv.setText(OATimeUtils.getTime(item.getTime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    private class ViewHolder {
        private TextView titletv;
        private TextView timetv;
    }

}
