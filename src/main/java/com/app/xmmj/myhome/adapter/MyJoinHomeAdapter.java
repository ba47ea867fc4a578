package com.app.xmmj.myhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.myhome.bean.MyCreateHomeBean;

public class MyJoinHomeAdapter extends BaseAbsAdapter<MyCreateHomeBean> {

    public MyJoinHomeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_create_home_item, null);
            holder.headiv = (ImageView) convertView.findViewById(R.id.header_iv);
            holder.nametv = (TextView) convertView.findViewById(R.id.home_name_tv);
            holder.msgtv = (TextView) convertView.findViewById(R.id.msg_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        MyCreateHomeBean bean = getItem(position);
        holder.nametv.setText(bean.getHome_name());
        if (!TextUtils.isEmpty(bean.getUnread())) {
            int unread = Integer.valueOf(bean.getUnread());
            if (unread > 0) {
                holder.msgtv.setText(bean.getUnread());
                holder.msgtv.setVisibility(View.VISIBLE);
            } else {
                holder.msgtv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ItemHolder {
        ImageView headiv;
        TextView nametv;
        TextView msgtv;
    }

}
