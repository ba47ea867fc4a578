/*
 * Shows vote list entries as rows in the message box list, reusing the system announcement row
 * layout. Each row gets a fixed "投票" status label, the subject after the prefix "投票主题：", and the
 * start time formatted by OATimeUtils. The three TextViews are found once per inflated row and
 * kept in a ViewHolder stored as the view's tag, so recycled rows skip the lookups.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAVoteListBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 消息盒子 投票列表适配器
 */
public class CityMessageBoxVoteListAdpter extends BaseAbsAdapter<OAVoteListBean> {

    public CityMessageBoxVoteListAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_system_announcement_item, null);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final OAVoteListBean bean = getItem(position);
        // A null item returns the row before any text is set, so a recycled row keeps the texts of
        // the entry it showed before.
        if (null == bean) {
            return convertView;
        }
        viewHolder.statusTv.setText("投票");
        viewHolder.titleTv.setText("投票主题：" + bean.subject);
        // Concatenating time_start with an empty string hands getTime a String whatever the
        // field's type; the pattern gives date and time to the second.
        viewHolder.timeTv.setText(OATimeUtils.getTime(bean.time_start+"", "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    private class ViewHolder {
        private TextView timeTv;
        private TextView titleTv;
        private TextView statusTv;
    }
}
