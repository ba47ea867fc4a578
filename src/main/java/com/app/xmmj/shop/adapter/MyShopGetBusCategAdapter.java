package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.BussinessType;

/**
 * 经营类别列表: one class name per row.
 */
public class MyShopGetBusCategAdapter extends BaseAbsAdapter<BussinessType> {

    public MyShopGetBusCategAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameTv;
        if (convertView == null) {
            // Reuses the city name row layout. Its single TextView is kept as the tag.
            convertView = mInflater.inflate(R.layout.city_name_item, null);
            nameTv = (TextView) convertView.findViewById(R.id.city_name_tv);
            convertView.setTag(nameTv);
        } else {
            nameTv = (TextView) convertView.getTag();
        }
        BussinessType item = getItem(position);
        // A null or empty name is set as blank, so a recycled row drops the old one.
        nameTv.setText(TextUtils.isEmpty(item.class_name) ? "" : item.class_name);
        return convertView;
    }
}
