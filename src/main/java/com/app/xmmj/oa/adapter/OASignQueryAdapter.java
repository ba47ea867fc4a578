/*
 * A list adapter for sign-in query results. Each row shows a calendar icon, the date, late and
 * early-leave tags decoded from an action code, and how many times the member signed in. Every
 * call inflates a fresh row and ignores convertView, so no view state carries over from other
 * items.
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
import com.app.xmmj.oa.bean.OASignQueryBean;

/**
 * 签到查询列表
 */
public class OASignQueryAdapter extends BaseAbsAdapter<OASignQueryBean> {

    public OASignQueryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Because convertView is overwritten, a recycled row is never reused, and the action tags
        // need no reset between items.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.oa_item_sign_query, null);
        holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
        holder.date = (TextView) convertView.findViewById(R.id.item_date);
        holder.action1 = (TextView) convertView.findViewById(R.id.item_action1);
        holder.action2 = (TextView) convertView.findViewById(R.id.item_action2);
        holder.count = (TextView) convertView.findViewById(R.id.item_count);
        convertView.setTag(holder);

        OASignQueryBean bean = getItem(position);
        holder.icon.setImageResource(R.drawable.oa_icon_calendar);
        holder.date.setText(TextUtils.isEmpty(bean.date) ? "" : bean.date);

        // Action codes work as follows: "1" shows only the late tag, "2" only the early-leave tag,
        // and "3" both; any other value leaves both tags as the layout inflates them.
        if ("1".equals(bean.action)) {//迟到
            holder.action1.setVisibility(View.VISIBLE);
            holder.action1.setText(R.string.be_late);
        } else if ("2".equals(bean.action)) {//早退
            holder.action2.setVisibility(View.VISIBLE);
            holder.action2.setText(R.string.leave_early);
        } else if ("3".equals(bean.action)) {//迟到，早退
            holder.action1.setVisibility(View.VISIBLE);
            holder.action1.setText(R.string.be_late);

            holder.action2.setVisibility(View.VISIBLE);
            holder.action2.setText(R.string.leave_early);
        }
        // The count text is set only when times is non-empty; for example, "3" gives 已签到3次.
        if (!TextUtils.isEmpty(bean.times)) {
            holder.count.setText("已签到" + bean.times + "次");
        }

        return convertView;
    }


    private class ViewHolder {

        private ImageView icon;
        private TextView date;
        private TextView action1;// 迟到
        private TextView action2;// 早退
        private TextView count;
    }

}
