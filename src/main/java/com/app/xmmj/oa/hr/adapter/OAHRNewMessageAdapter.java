/*
 * Shows HR notification messages in a list, each row with the message time, its title, its body
 * and the related job name. Rows are reused through a holder in the view's tag. getView fills the
 * texts from the bean at the given position and leaves the row unchanged when that bean is null.
 */
package com.app.xmmj.oa.hr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.bean.OAHRMessageBean;
import com.app.xmmj.oa.util.OATimeUtils;

public class OAHRNewMessageAdapter extends BaseAbsAdapter<OAHRMessageBean> {
    public OAHRNewMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // mInflater comes from the base adapter.
            convertView = mInflater.inflate(R.layout.oa_new_message_list_item, null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.contenTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.statustimeTv = (TextView) convertView.findViewById(R.id.start_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAHRMessageBean item = getItem(position);

        // A null bean returns the row as it stands, so a reused row keeps the texts of an earlier
        // message.
        if (item == null) {
            return convertView;
        }

        // The time is formatted with the given pattern only when present. Otherwise the row keeps
        // whatever time text it held before.
        if (!TextUtils.isEmpty(item.getTime())) {
            holder.timeTv.setText(OATimeUtils.getTime(""+item.getTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        // The message title goes into the status view and the body into the title view.
        holder.statusTv.setText(item.getTitle());
        holder.titleTv.setText(item.getBody());
        // The job name is shown after the "职位：" (job position) prefix.
        holder.contenTv.setText("职位：" + item.getJob_name());


        return convertView;
    }

    private class ViewHolder {
        private TextView timeTv;
        private TextView statusTv;
        private TextView titleTv, contenTv, statustimeTv;
    }
}
