/*
 * Binds task rows showing a title, publisher, end date, a coloured status bar with a status label,
 * and a marker for new items. getView reuses rows through a ViewHolder kept in the row's tag, then
 * maps the task's status string to a colour resource and a label. Title and publisher fall back to
 * empty text when missing. The end time is formatted as a year-month-day date through OATimeUtils.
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
import com.app.xmmj.oa.bean.OATaskListBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * @ClassName：OATaskListAdapter
 */
public class OATaskListAdapter extends BaseAbsAdapter<OATaskListBean> {

    public OATaskListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up views only for a fresh row; recycled rows already carry their holder
        // in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_task_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_task_title);
            holder.statusLeft = (TextView) convertView.findViewById(R.id.item_task_status_left);
            holder.publisher = (TextView) convertView.findViewById(R.id.item_task_publisher);
            holder.msg = (ImageView) convertView.findViewById(R.id.item_latest);
            holder.end = (TextView) convertView.findViewById(R.id.item_task_end);
            holder.statusRight = (TextView) convertView.findViewById(R.id.item_task_status_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OATaskListBean bean = getItem(position);
        // Status "4" clears the colour bar and the status text. Unknown values change neither, so
        // a recycled row keeps the look of its previous item in that case.
        String status = bean.status;
        // "1" is tested in a separate if, so after it matches the else-if chain below still runs,
        // but none of its cases can match the same string.
        if ("1".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_line);
            holder.statusRight.setText("进行中");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_line));
        }
        // For "2", "3", "5" and "6", one colour resource drives the bar, the label's text colour
        // and nothing else, so bar and label match; the label text is set alongside.
        if ("2".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_blue_normal);
            holder.statusRight.setText("已完成");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
        } else if ("3".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_green_normal);
            holder.statusRight.setText("任务已完成并通过审核");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
        } else if ("4".equals(status)) {
            holder.statusLeft.setBackgroundResource(0);
            holder.statusRight.setText("");
        } else if ("5".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_orange_for_time_out);
            holder.statusRight.setText("任务在规定时间内未完成，已超时");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_orange_for_time_out));
        } else if ("6".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_red_for_not_pass);
            holder.statusRight.setText("任务已完成，审核未通过");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
        }
        holder.title.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        holder.publisher.setText(!TextUtils.isEmpty(bean.member_name) ? bean.member_name : "");
        // The "yyyy-MM-dd" pattern gives a four-digit year, month and day joined by hyphens.
        holder.end.setText(OATimeUtils.getTime(bean.end_time, "yyyy-MM-dd"));
        // Only an is_new of exactly 1 shows the marker; any other value hides it, which also
        // clears a marker left on a recycled row.
        holder.msg.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private TextView statusLeft;
        private TextView publisher;
        private ImageView msg;
        private TextView end;
        private TextView statusRight;
    }
}
