/*
 * Binds warehouse stock items into list rows that show a logo, the name, the category and the
 * stock count. Rows are recycled through a Holder kept in the view tag. Each bind first resets the
 * image to the default drawable, then Glide loads the logo asynchronously, using that same
 * drawable as its placeholder and on error.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAWareHouseStockBean;
import com.bumptech.glide.Glide;

public class OAWarehouseStockAdapter extends BaseAbsAdapter<OAWareHouseStockBean> {

    public OAWarehouseStockAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // The item is read before the recycling check because only the binding below uses it.
        final OAWareHouseStockBean shopBean = getItem(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = (View) mInflater.inflate(R.layout.item_oa_warehouse_stock, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.typeTv = (TextView) convertView.findViewById(R.id.shop_type_tv);
            holder.numTv = (TextView) convertView.findViewById(R.id.shop_num_tv);
            holder.shopIv = (ImageView) convertView
                    .findViewById(R.id.shop_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Clearing the image first keeps a recycled row from showing the previous item's logo
        // while the new load is pending.
        holder.shopIv.setImageResource(R.drawable.com_default_head_ic);
        // A null or empty name is shown as an empty string.
        holder.nameTv.setText(TextUtils.isEmpty(shopBean.getName()) ? "":shopBean.getName());
        holder.typeTv.setText(shopBean.getCategory_name());
        holder.numTv.setText("库存："+shopBean.getStock());

        // Glide ties the request to mContext's lifecycle, and loading into a recycled ImageView
        // replaces any earlier request still pending for that view.
        Glide.with(mContext)
                .load(shopBean.getLogo())
                .placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic)
                .into(holder.shopIv);
        return convertView;
    }

    private class Holder {
        private TextView nameTv, typeTv,numTv;
        private ImageView shopIv;
    }

}
