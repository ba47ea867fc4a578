/*
 * Lists received reports with the sender's avatar, name, report title, date and a new marker,
 * reusing rows through a ViewHolder tag. Every bind resets the text, the marker visibility and the
 * avatar click listener, so recycled rows show only the current bean. Tapping the avatar opens a
 * person detail screen chosen by the bean's friend flag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.bean.OAReportListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

public class OAReciveReportAdapter extends BaseAbsAdapter<OAReportListBean.Data> {

    public OAReciveReportAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.oa_item_report,null);
            holder.avatar=(ImageView)convertView.findViewById(R.id.item_avatar);
            holder.name=(TextView)convertView.findViewById(R.id.item_name);
            holder.desc=(TextView)convertView.findViewById(R.id.item_desc);
            holder.time=(TextView)convertView.findViewById(R.id.item_time);
            holder.num=(TextView)convertView.findViewById(R.id.item_num);
            holder.newstag=(ImageView)convertView.findViewById(R.id.item_latest);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        final OAReportListBean.Data bean=getItem(position);
        OAImageLoader.displayImage(bean.avatar,holder.avatar);
        holder.name.setText(TextUtils.isEmpty(bean.member_name)? "" : bean.member_name);
        holder.desc.setText(TextUtils.isEmpty(bean.title)? "" : bean.title);
        // OATimeUtils formats bean.time with the pattern yyyy-MM-dd.
        holder.time.setText(OATimeUtils.getTime(bean.time,"yyyy-MM-dd"));
        // Only is_new equal to 1 shows the marker; any other value hides it with GONE, taking it
        // out of the layout.
        holder.newstag.setVisibility(bean.is_new == 1?View.VISIBLE:View.GONE);
        // A new listener is attached on each bind and captures the current bean, replacing the one
        // left from the row's previous item.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or any other friend value opens the stranger screen; both screens receive
                // member_id under the "extra:member_id" key.
                if("1".equals(bean.friend)){
                    Intent intent=new Intent(mContext, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id",bean.member_id);
                    mContext.startActivity(intent);
                } else{
                    Intent intent=new Intent(mContext, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id",bean.member_id);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder{
        private ImageView avatar;
        private TextView name;
        private TextView desc;
        private TextView time;
        private TextView num;
        private ImageView newstag;
    }
}
