/*
 * Lists members by lateness, showing avatar, name and one summary line with total late minutes,
 * late count and rank. Rank comes from list position, so the source must already be sorted.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.util.OAImageLoader;
import com.othershe.calendarview.bean.TotalLateInfoBean;

public class OAAttendanceLateListAdapter extends BaseAbsAdapter<TotalLateInfoBean> {
    public OAAttendanceLateListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TotalLateInfoBean bean = getItem(position);
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_late_list_item,null);
            holder.userImg = (ImageView) convertView.findViewById(R.id.userImg);
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.lateTotal = (TextView) convertView.findViewById(R.id.lateTotal);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAImageLoader.displayImage(bean.getAvatar(),holder.userImg);
        holder.userName.setText(bean.getName());
        // late_time must be a decimal integer string, or Integer.parseInt throws. Integer division
        // by 60 truncates, so 150 becomes 2 minutes.
        int lateNum = Integer.parseInt(bean.getLate_time());
        lateNum = lateNum / 60;
        holder.lateTotal.setText("共迟到"+lateNum+"分钟，"+bean.getLate_num()+"次，NO"+(position+1));
        return convertView;
    }

    private class ViewHolder{
        private ImageView userImg;
        private TextView userName;
        private TextView lateTotal;

    }
}
