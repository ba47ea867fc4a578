/*
 * Binds log list entries to rows that show an avatar, the member name, a daily, weekly or monthly
 * label, a last-activity date, a title and a description. It reuses rows through a ViewHolder kept
 * in the view's tag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OALogListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

public class OALogListAdapter extends BaseAbsAdapter<OALogListBean> {
    public OALogListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // When there is no recycled row, the layout is inflated and its views are cached in the
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_log_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.type = (TextView) convertView.findViewById(R.id.item_type);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.desc = (TextView) convertView.findViewById(R.id.item_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OALogListBean item = getItem(position);
        OAImageLoader.displayImage(item.avatar, holder.avatar);
        holder.name.setText(item.member_name);
        String type = item.type;
        // Codes "1", "2" and "3" select the daily, weekly and monthly labels; other codes set
        // nothing.
        if ("1".equals(type)) {
            holder.type.setText(R.string.daily);
        } else if ("2".equals(type)) {
            holder.type.setText(R.string.weekly);
        } else if ("3".equals(type)) {
            holder.type.setText(R.string.monthly);
        }
        // Appending "" turns last_time into a String for the formatter, and the pattern gives the
        // date only, without a time of day.
        holder.time.setText(OATimeUtils.getTime(item.last_time + "", "yyyy-MM-dd"));
        // Title and description are passed straight through, without the empty-string check the
        // other adapters use.
        holder.title.setText(item.title);
        holder.desc.setText(item.description);
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView type;
        private TextView time;
        private TextView title;
        private TextView desc;
    }
}
