/*
 * Shows group announcements as list rows, each displaying only the announcement content. The row's
 * TextView is cached in a ViewHolder stored as the view's tag, so recycled rows skip the
 * findViewById lookup.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.GroupAnnouncementBean;

/**
 * 群公告列表适配器
 */

public class GroupAnnouncementListAdapter extends BaseAbsAdapter<GroupAnnouncementBean> {

    public GroupAnnouncementListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupAnnouncementBean item = getItem(position);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.group_announcement_item, null);

            viewHolder.announcementNameTv = (TextView) convertView.findViewById(R.id.announcement_name_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null item returns the recycled row untouched, so it may still show the previous item's
        // text.
        if (item == null){
            return convertView;
        }

        // Non-empty content is prefixed with one full-width space to indent it. Null or empty
        // content clears the text, so a recycled row shows nothing stale.
        viewHolder.announcementNameTv.setText(TextUtils.isEmpty(item.content) ? "" : ("　" + item.content));
        return convertView;
    }

    private class ViewHolder {
        private TextView announcementNameTv;
    }
}
