/*
 * Shows one Area per row in the city_name_item layout, displaying only its area_name, with the
 * TextView cached in a ViewHolder set as the row's tag.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.Area;

public class CityNameAdapter extends BaseAbsAdapter<Area> {

    public CityNameAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.city_name_item,null);

            holder.cityName = (TextView)convertView.findViewById(R.id.city_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // TextUtils.isEmpty is true for both null and "", so a missing name becomes an empty
        // string and always overwrites a recycled row's old name.
        holder.cityName.setText(TextUtils.isEmpty(getItem(position).area_name) ? "" : getItem(position).area_name);
        return convertView;
    }

    private class ViewHolder {
        private TextView cityName;
    }
}
