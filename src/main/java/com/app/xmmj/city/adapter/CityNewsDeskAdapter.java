/*
 * Shows news desks in a list, giving each row the desk's logo, name, article count and review
 * count. Empty or null fields get defaults, so a name shows as blank and the counts read 0 instead
 * of staying empty. Logos load through one ImageLoader built in the constructor.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.NewsDeskBean;

public class CityNewsDeskAdapter extends BaseAbsAdapter<NewsDeskBean> {

    private ImageLoader mImageLoader;

    public CityNewsDeskAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the data source list directly, so position must be below its size.
        NewsDeskBean newsdeskBean = getDataSource().get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.news_desk_item, null);
            holder.head = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.newsCount = (TextView) convertView.findViewById(R.id.news_count_tv);
            holder.appriseCount = (TextView) convertView.findViewById(R.id.apprise_count_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Logos go through the single loader built in the constructor, with null and two false
        // flags as its display options.
        mImageLoader.DisplayImage(newsdeskBean.logo, holder.head, null, false, false);
        holder.title.setText(TextUtils.isEmpty(newsdeskBean.news_name) ? "" : newsdeskBean.news_name);
        holder.newsCount.setText(TextUtils.isEmpty(newsdeskBean.count) ? "0" : newsdeskBean.count);
        // The review count gets the suffix 人评价: a comment of "12" shows "12人评价", and an empty or
        // null one shows "0人评价".
        holder.appriseCount.setText(TextUtils.isEmpty(newsdeskBean.comment) ? "0人评价" : newsdeskBean.comment + "人评价");
        return convertView;
    }

    private class ViewHolder {
        private ImageView head;
        private TextView title;
        private TextView newsCount;
        private TextView appriseCount;
    }
}
