/*
 * Displays system announcements as rows with title, body and a publish time that OATimeUtils
 * formats as yyyy-MM-dd HH:mm:ss. Views are inflated once per row and reused through a tag-stored
 * ViewHolder.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OASystemAnnouncementListBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 消息盒子 系统公告adpter
 */
public class CityMessageBoxSystemAnnouncementAdpter extends BaseAbsAdapter<OASystemAnnouncementListBean> {

    public CityMessageBoxSystemAnnouncementAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_system_anno_item, null);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            viewHolder.contenTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OASystemAnnouncementListBean news = getItem(position);
        // A null announcement leaves the reused row showing whatever it last held.
        if (news == null) return convertView;
        // The title goes into statusTv and the body into contenTv.
        viewHolder.statusTv.setText(news.title);
        viewHolder.contenTv.setText(news.body);
        // Appending an empty string makes the time field text, which is then handed to getTime
        // with the full date-time pattern.
        viewHolder.timeTv.setText(OATimeUtils.getTime(news.time + "", "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    private class ViewHolder{
        private TextView statusTv, timeTv, contenTv;
    }
}
