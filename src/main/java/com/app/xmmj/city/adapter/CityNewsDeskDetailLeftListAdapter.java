/*
 * Builds the left-hand category list of a news desk detail screen, one NewsDeskDetailBean per row
 * showing its ac_name. A bean whose checked flag is set gets a highlight background and the
 * selected state. Which bean is checked is set on the beans outside this adapter.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.NewsDeskDetailBean;

public class CityNewsDeskDetailLeftListAdapter extends BaseAbsAdapter<NewsDeskDetailBean> {

    public CityNewsDeskDetailLeftListAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsDeskDetailBean mLeftList = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates with LayoutInflater from mContext instead of mInflater, using the same
            // left-item layout as the shop server list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.city_shop_server_left_item, null);
            holder.left_list_item = (TextView) convertView.findViewById(R.id.left_list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.updataView(mLeftList);
        return convertView;
    }

    private class ViewHolder {
        private TextView left_list_item;

        public void updataView(NewsDeskDetailBean mLeftList) {
            left_list_item.setText(mLeftList.ac_name);
            // Both branches set the background and the selected state, so a recycled row never
            // carries a previous row's highlight.
            if (mLeftList.checked) {

                left_list_item.setBackgroundResource(R.color.personal_modify_bg_color);
                left_list_item.setSelected(true);

            } else {
                left_list_item.setBackgroundColor(Color.TRANSPARENT);
                left_list_item.setSelected(false);
            }
        }
    }

}
