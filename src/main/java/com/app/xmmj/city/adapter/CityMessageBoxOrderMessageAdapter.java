/*
 * Turns each order-message bean into one list row, filling the title, time and body text and
 * loading the x2 field as the icon through the library ImageLoader. Each row view is inflated once
 * and then reused through a ViewHolder stored as the view's tag.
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
import com.app.xmmj.city.bean.MessageBoxOrderMessageListBean;

/**
 * 消息盒子 订单消息列表(消息详情) 适配器
 */
public class CityMessageBoxOrderMessageAdapter extends BaseAbsAdapter<MessageBoxOrderMessageListBean> {
    /**
     * Created once in the constructor and shared by every row this adapter binds.
     */
    private ImageLoader mImageLoader;

    public CityMessageBoxOrderMessageAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The item is read before the view is prepared, but binding is skipped for a null item, so
        // a recycled row keeps its previous content.
        final MessageBoxOrderMessageListBean news = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_order_message_item, null);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            viewHolder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            viewHolder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
            // The else branch reads this tag back, so any convertView passed in must come from
            // this adapter for the cast to hold.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (news == null) return convertView;
        viewHolder.nameTv.setText(news.message_title);
        viewHolder.dateTv.setText(news.message_time);
        viewHolder.contentTv.setText(news.message_body);
        mImageLoader.DisplayImageUnCache(news.x2, viewHolder.iconIv);
        return convertView;
    }

    private class ViewHolder{
        private TextView nameTv, dateTv, contentTv;
        private ImageView iconIv;
    }
}
