/*
 * Lists shop messages, putting body, title and time into the announcement row layout. A separator
 * line and a look-detail view appear only for messages whose code is 602. Rows are reused through
 * a ViewHolder stored as the tag.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.NewsMessage;

/**
 * 消息盒子 店铺消息列表 adpter
 */
public class CityMessageBoxShopMessageAdpter extends BaseAbsAdapter<NewsMessage> {

    public CityMessageBoxShopMessageAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_system_announcement_item, null);
            viewHolder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final NewsMessage news = getItem(position);
        if (news == null) return convertView;
        // The body goes into titleTv and the title into statusTv, the same placement the article
        // rows in the personal-news adapter use.
        viewHolder.titleTv.setText(news.message_body);
        viewHolder.statusTv.setText(news.message_title);
        viewHolder.timeTv.setText(news.message_time);

        // news.code is parsed with Integer.valueOf, so it must hold a number; a null or
        // non-numeric code makes the call throw.
        if (Integer.valueOf(news.code) == 602) {
            // Both branches set visibility explicitly, so a recycled row never keeps another
            // message's detail controls. These two views are looked up by id on every bind rather
            // than cached in the holder.
            convertView.findViewById(R.id.line_tv).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.look_detail_tv).setVisibility(View.VISIBLE);
        }else {
            convertView.findViewById(R.id.line_tv).setVisibility(View.GONE);
            convertView.findViewById(R.id.look_detail_tv).setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder{
        private TextView statusTv, timeTv, titleTv;
    }
}
