package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.xmmj.R;
import com.app.xmmj.bean.DiscoverThreasureRecordBean;
import com.bumptech.glide.Glide;

/**
 * List of records from DiscoverThreasureRecordBean, showing for each one the user's avatar,
 * nickname, time and amount.
 */
public class ThreasurePackageRecordListAdapter extends BaseAbsAdapter<DiscoverThreasureRecordBean.RpListBean> {
    public ThreasurePackageRecordListAdapter(Context context) {
        super(context);
    }

    // 列表item中的View对象
    class ViewHolder {
        private TextView name; // 用户名
        private ImageView headicon; // 头像
        private TextView time; // 时间
        private TextView tipstv; //已领取
    }

    /**
     * Reuses convertView through the ViewHolder stored in its tag, so findViewById runs only when
     * a row is first inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_threasure_record_list,
                    null);
            holder.headicon = (ImageView) convertView
                    .findViewById(R.id.people_head_icon);
            holder.name = (TextView) convertView
                    .findViewById(R.id.people_name_tv);
            holder.time = (TextView) convertView
                    .findViewById(R.id.people_time_tv);
            holder.tipstv = (TextView) convertView
                    .findViewById(R.id.get_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DiscoverThreasureRecordBean.RpListBean data = getItem(position);
        holder.name.setText(data.getNickname()) ;
        // The amount is shown with 元 appended, so data.getAmount() is displayed as it is.
        holder.tipstv.setText(data.getAmount()+"元");
        holder.time.setText(data.getTime());
        // The default head image is the placeholder while loading and also the fallback on error.
        // The avatar is cut to a circle.
        Glide.with(mContext).load(data.getAvatar())
                .placeholder(R.drawable.com_default_head_ic).transform(new GlideCircleTransform(mContext))
                .error(R.drawable.com_default_head_ic)
                .into(holder.headicon);
        return convertView;
    }


}
