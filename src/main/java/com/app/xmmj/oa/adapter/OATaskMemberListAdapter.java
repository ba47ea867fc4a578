/*
 * Binds the task rows belonging to one member, showing title, publisher, end date and a coloured
 * status bar. Rows are reused through a ViewHolder stored in the row's tag. The status string
 * picks the bar colour with the same colour resources as OATaskListAdapter, but no status label is
 * shown.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OATaskMemberTypeBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * @ClassName：OATaskMemberListAdapter
 */
public class OATaskMemberListAdapter extends BaseAbsAdapter<OATaskMemberTypeBean.MemberDataBean> {

    public OATaskMemberListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; later binds read the holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_task_member_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_task_member_title);
            holder.statusLeft = (TextView) convertView.findViewById(R.id.item_task_member_status_left);
            holder.publisher = (TextView) convertView.findViewById(R.id.item_task_member_publisher);
            holder.end = (TextView) convertView.findViewById(R.id.item_task_member_end);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OATaskMemberTypeBean.MemberDataBean bean = getItem(position);
        // Only the colour bar reflects status, "4" clears it, and unknown values leave the recycled
        // colour in place. Status "1" is set outside the else-if chain.
        String status = bean.getStatus();
        if ("1".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_line);
        }
        // For "2", "3", "5" and "6" the bar takes the colour resource named in that branch;
        // nothing else in the row depends on status.
        if ("2".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_blue_normal);
        } else if ("3".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_green_normal);
        } else if ("4".equals(status)) {
            holder.statusLeft.setBackgroundResource(0);
        } else if ("5".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_orange_for_time_out);
        } else if ("6".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_red_for_not_pass);
        }
        // A missing title or publisher becomes empty text, so a recycled row never keeps the
        // previous item's values in these two fields.
        holder.title.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        holder.publisher.setText(!TextUtils.isEmpty(bean.getMember_name()) ? bean.getMember_name() : "");
        // The end time is shown as a hyphenated year-month-day date.
        holder.end.setText(OATimeUtils.getTime(bean.getEnd_time(), "yyyy-MM-dd"));
        return convertView;
    }

    /**
     * Caches the four row views; statusLeft is a TextView that is used only for its background
     * colour.
     */
    private class ViewHolder {
        private TextView title;
        private TextView statusLeft;
        private TextView publisher;
        private TextView end;
    }
}
