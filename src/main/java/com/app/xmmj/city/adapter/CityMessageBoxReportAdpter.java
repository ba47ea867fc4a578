/*
 * Shows work-report entries as rows with the fixed type text "工作联络" plus the report's title,
 * author name, content and a time formatted as yyyy-MM-dd HH:mm:ss through OATimeUtils. Rows are
 * reused through a ViewHolder kept in the view tag.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAReportListBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 消息盒子  工作汇报adpter
 */
public class CityMessageBoxReportAdpter extends BaseAbsAdapter<OAReportListBean.Data> {

    public CityMessageBoxReportAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_report_item, null);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.authorTv = (TextView) convertView.findViewById(R.id.author_tv);
            viewHolder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OAReportListBean.Data news = getItem(position);
        // A null entry returns the row unchanged, so a recycled view keeps the previous entry's
        // text.
        if (news == null) return convertView;

        // The type label is the same for every row and is not read from the entry.
        viewHolder.type_tv.setText("工作联络");
        viewHolder.titleTv.setText(news.title);
        viewHolder.authorTv.setText(news.member_name);
        viewHolder.contentTv.setText(news.content);
        // The time is turned into text by concatenation before getTime parses and formats it.
        viewHolder.timeTv.setText(OATimeUtils.getTime(news.time + "", "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    private class ViewHolder{
        private TextView type_tv, titleTv, authorTv, contentTv, timeTv;
    }
}
