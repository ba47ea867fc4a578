/*
 * Backs a second-level message list in one of two modes fixed at construction. In order mode it
 * mirrors the data set and binds title, body, time and icon from each NewsMessage. Otherwise it
 * shows a fixed set of rows labelled only from the string array oa_message_array. Both modes share
 * one row layout and a tag-stored ViewHolder.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.bean.NewsMessage;

/**
 * 消息盒子 二级消息列表适配器
 */
public class CityMessageBoxOrderMessageListAdpter extends BaseAbsAdapter<NewsMessage> {

    private ImageLoader mImageLoader;
    /**
     * Set once in the constructor, this flag decides both the row count and which binding branch
     * getView takes.
     */
    private boolean isOrderMessage;

    /**
     * 消息盒子 二级消息列表适配器
     * @param context
     * @param isOrderMessage 是否是订单消息
     */
    public CityMessageBoxOrderMessageListAdpter(Context context, boolean isOrderMessage) {
        super(context);
        this.isOrderMessage = isOrderMessage;
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        if (isOrderMessage) {
            return super.getCount();
        }
        // Outside order mode the list reports 11 rows whatever the data set holds. Row n shows
        // entry n of oa_message_array, so that array must have at least 11 entries; for example,
        // position 10 reads index 10.
        return 11;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_order_message_item, null);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            viewHolder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            viewHolder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewsMessage news = getItem(position);
        // Only order rows read the item; the fixed rows are labelled from the array alone.
        if (isOrderMessage && news == null) return convertView;
        if (isOrderMessage) {
            viewHolder.nameTv.setText(news.message_title);
            viewHolder.contentTv.setText(news.message_body);
            viewHolder.dateTv.setText(news.message_time);
            mImageLoader.DisplayImageUnCache(news.x2, viewHolder.iconIv);
        }else {
            // In fixed mode only the name text is set, so the date, content and icon keep whatever
            // the layout or a previously bound row left in them.
            viewHolder.nameTv.setText(mContext.getResources().getStringArray(R.array.oa_message_array)[position]);
        }
        return convertView;
    }

    private class ViewHolder{
        private TextView nameTv, dateTv, contentTv;
        private ImageView iconIv;
    }
}
