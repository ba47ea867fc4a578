/*
 * Lists the change log of a warehouse goods item, with the operator, the content and a formatted
 * time on each row. Escaped line breaks in the content are turned into real ones before display.
 * Row views are reused through a holder in the view tag.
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

public class OAWarehouseChangeAdapter extends BaseAbsAdapter<OAWareHouseGoodsDetailBean.ChangeLogListBean> {

    private class ViewHolder	{
        private TextView nametv,contenttv,timetv;
    }

    public OAWarehouseChangeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder   holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_warehouse_change_record, null);
            holder.nametv = (TextView) view.findViewById(R.id.change_member);
            holder.contenttv = (TextView) view.findViewById(R.id.change_content);
            holder.timetv = (TextView) view.findViewById(R.id.change_time);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        OAWareHouseGoodsDetailBean.ChangeLogListBean bean = getItem(position);
        //把字面的"\n"换成真正的换行
        String content;
        if(TextUtils.isEmpty(bean.getContent())){
            content="";
        }else{
            // Replaces each two-character sequence, a backslash then n, with a newline character.
            // Content holding "in", that sequence and "out" shows as two lines, "in" and "out".
            content = bean.getContent().replace("\\n","\n");
        }
        holder.contenttv.setText(content);
        // An empty or null operator shows as "".
        holder.nametv.setText(TextUtils.isEmpty(bean.getOperator())?"":bean.getOperator());
        // Formats the time as a four-digit year, then month and day separated by dots, then
        // 24-hour hours and minutes.
        holder.timetv.setText(OATimeUtils.getTime(bean.getTime(),"yyyy.MM.dd HH:mm"));
        return view;
    }
}
