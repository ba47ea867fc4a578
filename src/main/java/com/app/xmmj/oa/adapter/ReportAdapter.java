/*
 * Binds each report entry into the announcement row layout. It loads the avatar with
 * OAImageLoader, fills the title and member name, and formats the time with OATimeUtils using the
 * pattern "yyyy.MM.dd". Row views are recycled through a ViewHolder stored in the view tag.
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
import com.app.xmmj.oa.bean.OAReportListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

public class ReportAdapter extends BaseAbsAdapter<OAReportListBean.Data> {

    public ReportAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        if(convertView == null){
            h = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_announcement, null);
            h.image = (ImageView) convertView.findViewById(R.id.item_image);
            h.title = (TextView) convertView.findViewById(R.id.item_title);
            h.name = (TextView) convertView.findViewById(R.id.item_name);
            h.time = (TextView) convertView.findViewById(R.id.item_time);
            h.latest = (ImageView) convertView.findViewById(R.id.item_latest);
            convertView.setTag(h);
        }else{
            h = (ViewHolder)convertView.getTag();
        }
        // getItem comes from BaseAbsAdapter and returns the data entry at this position.
        OAReportListBean.Data data = getItem(position);
        OAImageLoader.displayImage(data.avatar, h.image);
        // Null or empty titles and names are written as an empty string, so a recycled row never
        // keeps its previous text.
        h.title.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
        h.name.setText(TextUtils.isEmpty(data.member_name) ? "" : data.member_name);
        // The raw time value is passed to OATimeUtils with a dot-separated year.month.day pattern.
        h.time.setText(OATimeUtils.getTime(data.time, "yyyy.MM.dd"));
        return convertView;
    }

    private class ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView name;
        private TextView time;
        private ImageView latest;
    }
}
