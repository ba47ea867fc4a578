/*
 * Lists place search results, each PoiItem's title over its snippet, and tracks one selected row
 * by position. Tapping a row selects it and redraws the whole list, so the new title turns blue
 * and the old one reverts. The value -1 selects nothing, because no position equals it.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

/**
 * 地图选点的搜索结果：地点名与地址；点一行即选中它（标为蓝色），-1 表示未选。
 */
public class SearchAdapter extends BaseAbsAdapter<PoiItem> {

    /**
     * This is a position, not an item, so after the data changes it points at whatever item now
     * sits at that index.
     */
    private int mSelectPs = -1;

    public SearchAdapter(Context context) {
        super(context);
    }

    public int getSelectPs() {
        return mSelectPs;
    }

    public void setSelectPs(int selectPs) {
        mSelectPs = selectPs;
        // Every row is redrawn, not just the tapped one, so the previously selected row also loses
        // its colour.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_search_address_item, parent, false);
        }
        PoiItem item = getItem(position);
        TextView titleTv = (TextView) convertView.findViewById(R.id.search_item_title);
        TextView addressTv = (TextView) convertView.findViewById(R.id.search_item_address);
        titleTv.setText(item.getTitle());
        addressTv.setText(item.getSnippet());
        titleTv.setTextColor(mContext.getResources().getColor(
                position == mSelectPs ? R.color.blue_txt : R.color.commo_text_color));
        // A new listener is attached on every bind because a recycled view shows a different
        // position each time. The captured position is the one from this bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectPs(position);
            }
        });
        return convertView;
    }
}
