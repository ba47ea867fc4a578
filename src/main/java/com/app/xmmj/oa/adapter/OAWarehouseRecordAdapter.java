/*
 * Renders stock-movement log entries as list rows that show the direction, a signed quantity and a
 * formatted time. getView reuses a ViewHolder cached in the row's tag, then derives every label
 * and every text color from the entry's type. The code treats a type of "1" as inbound; any other
 * value is handled as outbound.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAWareHouseGoodsDetailBean;
import com.app.xmmj.oa.util.OATimeUtils;

public class OAWarehouseRecordAdapter extends BaseAbsAdapter<OAWareHouseGoodsDetailBean.StockLogListBean> {

    public OAWarehouseRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the first bind of a row inflates the layout and looks up its views; later binds
        // reuse the holder stored with setTag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = (View) mInflater.inflate(R.layout.item_warehouse_stock_record, null);
            holder.nametv = (TextView) convertView
                    .findViewById(R.id.stock_record_name_tv);
            holder.numtv = (TextView) convertView
                    .findViewById(R.id.stock_record_num_tv);
            holder.timetv = (TextView) convertView
                    .findViewById(R.id.stock_record_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OAWareHouseGoodsDetailBean.StockLogListBean recordBean = getItem(position);
        // The type string is compared with "1" here and in each color call below, so all four
        // decisions always agree for a given entry.
        holder.nametv.setText(recordBean.getType().equals("1") ? "入库":"出库");
        // Example: type "1" with num "5" shows "+5", type "2" with num "5" shows "-5", and an
        // empty num shows nothing, not even a sign.
        holder.numtv.setText(TextUtils.isEmpty(recordBean.getNum()) ? "":((recordBean.getType().equals("1") ? "+":"-")+recordBean.getNum()));
        holder.timetv.setText(OATimeUtils.getTime(recordBean.getTime(),"yyyy-MM-dd HH:mm"));

        // All three colors are set on every bind, so a recycled row never keeps the color of the
        // entry it showed before.
        holder.numtv.setTextColor(mContext.getResources().getColor(recordBean.getType().equals("1") ? R.color.blue_txt:R.color.commo_grey_color));
        holder.nametv.setTextColor(mContext.getResources().getColor(recordBean.getType().equals("1") ? R.color.blue_txt:R.color.commo_grey_color));
        holder.timetv.setTextColor(mContext.getResources().getColor(recordBean.getType().equals("1") ? R.color.blue_txt:R.color.commo_grey_color));

        return convertView;
    }

    private class ViewHolder {
        private TextView nametv, numtv, timetv;
    }

}
