/*
 * Binds log entries to rows that show the author's name and avatar, a daily, weekly or monthly
 * label chosen from a type code, a title, a description and a formatted time. Each row's views are
 * looked up once when the row is inflated and cached in a ViewHolder stored as the view's tag, so
 * later binds of a recycled row skip findViewById.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OALogListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

public class OALogLaunchAdapter extends BaseAbsAdapter<OALogListBean> {

    public OALogLaunchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so one is inflated and its child
        // views are cached.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_log_lanuch, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.type = (TextView) convertView.findViewById(R.id.item_type);
            holder.status = (TextView) convertView.findViewById(R.id.item_status);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.desc = (TextView) convertView.findViewById(R.id.item_desc);
            holder.date = (TextView) convertView.findViewById(R.id.item_date);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OALogListBean item = getItem(position);
        holder.name.setText(item.member_name);
        String type = item.type;
        // Type codes "1", "2" and "3" map to the daily, weekly and monthly strings; any other
        // value sets no text on this view.
        if ("1".equals(type)) {
            holder.type.setText(R.string.daily);
        } else if ("2".equals(type)) {
            holder.type.setText(R.string.weekly);
        } else if ("3".equals(type)) {
            holder.type.setText(R.string.monthly);
        }
        // An empty or null title or description is shown as an empty string.
        holder.title.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
        holder.desc.setText(TextUtils.isEmpty(item.description) ? "" : item.description);

        // The raw time value is formatted by OATimeUtils with a pattern that gives the year, month
        // and day plus hours and minutes.
        holder.date.setText(OATimeUtils.getTime(item.time, "yyyy-MM-dd HH:mm"));
        OAImageLoader.displayImage(item.avatar, holder.avatar);
        return convertView;
    }

    /**
     * Caches the row's child views so getView can bind them without looking them up again.
     */
    private class ViewHolder {
        private TextView name;
        private TextView type;
        private TextView status;
        private TextView title;
        private TextView desc;
        private TextView date;
        private TextView time;
        private ImageView avatar;
    }
}
