/*
 * Lists the entries of a treasure record detail, each row showing the entry's time text, nickname,
 * amount followed by 元, and avatar. Views are found once per inflated row and kept in a ViewHolder
 * tag. The avatar is loaded through GlideLoadUtils with the default head drawable passed along.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.DiscoverTreasureDetailBean;
import com.app.xmmj.utils.GlideLoadUtils;

public class DiscoverTreasureRecordDetailAdapter extends BaseAbsAdapter<DiscoverTreasureDetailBean.RpListBean> {


    public DiscoverTreasureRecordDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_treasure_detail,
                    null);
            holder.time = (TextView) convertView.findViewById(R.id.item_time_tv);
            holder.name = (TextView) convertView.findViewById(R.id.item_name_tv);
            holder.money = (TextView) convertView.findViewById(R.id.item_total_money);
            holder.userhead = (ImageView) convertView.findViewById(R.id.user_head_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DiscoverTreasureDetailBean.RpListBean listBean = getItem(position);
        // Time is shown exactly as the bean returns it, with no formatting.
        holder.time.setText(listBean.getTime());
        holder.name.setText(listBean.getNickname());
        // The amount is concatenated with "元", so an amount of 5.2 shows "5.2元".
        holder.money.setText(listBean.getAmount()+"元");
        //头像
        GlideLoadUtils.LoadCircleNobordImage(mContext,
                listBean.getAvatar(),
                holder.userhead,
                R.drawable.com_default_head_ic);
        return convertView;
    }

    private class ViewHolder{
        private TextView time;
        private TextView name;
        private TextView money;
        private ImageView userhead;
    }

}
