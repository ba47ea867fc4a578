/*
 * Binds meeting entries to rows that show a title, a formatted start time, a colored status badge
 * and a marker for new items. The status string is parsed into a code that picks the badge's text
 * and background, or hides the badge. Rows are reused through a ViewHolder kept in the view's tag.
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
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.util.OATimeUtils;

public class OAMeetingListAdapter extends BaseAbsAdapter<OAMeetingListBean> {
    public OAMeetingListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_meeting_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.meeting_title);
            holder.time = (TextView) convertView.findViewById(R.id.meeting_time);
            holder.status = (TextView) convertView.findViewById(R.id.meeting_status);
            holder.newstag = (ImageView) convertView.findViewById(R.id.item_latest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAMeetingListBean item = getItem(position);
        holder.title.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
        // The time is formatted with a pattern that gives the date plus hours and minutes.
        holder.time.setText(OATimeUtils.getTime(item.time, "yyyy-MM-dd HH:mm"));
        int status = -1;
        // An empty or null status becomes -1, which falls to the default branch and hides the
        // badge; "1" becomes 1 and shows the green in-progress badge.
        status = TextUtils.isEmpty(item.status) ? -1 : Integer.valueOf(item.status);
        // Codes 0, 1 and 2 each make the badge visible again before setting its label and a blue,
        // green or gray background. The visibility call matters because a recycled row may have
        // had the badge hidden.
        switch (status) {
            case 0:
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("会议未开启");
                holder.status.setBackgroundResource(R.drawable.oa_bg_chipping_blue);
                break;
            case 1:
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("会议进行中");
                holder.status.setBackgroundResource(R.drawable.oa_bg_chipping_green);
                break;
            case 2:
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("会议已结束");
                holder.status.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
                break;
            // Unknown codes hide the badge entirely.
            default:
                holder.status.setVisibility(View.GONE);
                break;
        }
        // Only is_new equal to 1 shows the new marker; any other value hides it, which also clears
        // it from a reused row.
        holder.newstag.setVisibility(item.is_new == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private TextView time;
        private TextView status;
        private ImageView newstag;
    }
}
