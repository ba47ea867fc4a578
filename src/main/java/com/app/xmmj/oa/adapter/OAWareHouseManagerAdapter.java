/*
 * Shows warehouses as rows with the name, permitted member count, address, stock count and total
 * stock value. setIsshowpermission decides whether the member count appears. The flag is read on
 * every bind, so a change shows after the list is redrawn.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAWarehouseBean;

/**
 * 仓库管理
 */
public class OAWareHouseManagerAdapter extends BaseAbsAdapter<OAWarehouseBean> {
    /**
     * False by default, so the member count is hidden unless the flag is set to true.
     */
    private boolean isshowpermission;


    public OAWareHouseManagerAdapter(Context context) {
        super(context);
    }

    public void setIsshowpermission(boolean isshowpermission) {
        this.isshowpermission = isshowpermission;
    }

    private class Holder {
        private TextView nameTv;
        private TextView numTv;
        private TextView address;
        private TextView total;
        private TextView stock;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OAWarehouseBean bean = getItem(position);
        Holder holder;
        View view;
        if (convertView == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.item_oa_warehouse_manager, null);
            holder.nameTv = (TextView) view.findViewById(R.id.warehouse_name_tv);
            holder.numTv = (TextView) view.findViewById(R.id.warehouse_permission_num_tv);
            holder.address = (TextView) view.findViewById(R.id.warehouse_address_tv);
            holder.total = (TextView) view.findViewById(R.id.warehouse_goods_price_tv);
            holder.stock = (TextView) view.findViewById(R.id.warehouse_goods_num_tv);
            view.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            view = convertView;
        }

        // An empty or null name shows as "".
        holder.nameTv.setText(TextUtils.isEmpty(bean.getDepot_name()) ? "" : bean.getDepot_name());

        if(isshowpermission) {
            // The count is followed by a unit suffix; a count of 5 shows as "5人".
            holder.numTv.setText(bean.getPer_Numbers() + "人");
        }else{
            holder.numTv.setVisibility(View.GONE);
        }

        // Each value follows its label string. Unlike the name, these values are concatenated
        // without an empty check.
        holder.address.setText("地址：" + bean.getAddress());
        holder.stock.setText("库存个数（个）：" + bean.getStock_count());
        holder.total.setText("库存总值（元）：" + bean.getTotal_count());

        return view;
    }


}
