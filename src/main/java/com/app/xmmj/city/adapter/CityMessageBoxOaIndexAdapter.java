/*
 * Binds company entries to list rows in the order message item layout, showing the store name, the
 * date, the logo and a one-line unread summary. Rows are reused through a tag-stored holder, and a
 * single ImageLoader created in the constructor loads each logo. The is_new flag drives both the
 * new-message marker and the summary text.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.bean.MsgBoxCompany;

public class CityMessageBoxOaIndexAdapter extends BaseAbsAdapter<MsgBoxCompany> {

    /**
     * Created once per adapter and shared by all rows.
     */
    private final ImageLoader mImageLoader;

    public CityMessageBoxOaIndexAdapter(Context mContext) {
        super(mContext);
        this.mImageLoader = new ImageLoader(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.city_message_box_order_message_item, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.isNewsImg = (ImageView) convertView.findViewById(R.id.is_news_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        final MsgBoxCompany data = getItem(position);
        if (null == data) {
            // Null items return the row unchanged, so a recycled row keeps its previous content.
            return convertView;
        }

		holder.nameTv.setText(data.store_name);
        holder.dateTv.setText(data.add_time);
		mImageLoader.DisplayImageUnCache(data.logo, holder.iconIv);
		// Only a value of exactly 1 counts as new; for example, is_new 0 or 2 hides the marker and
		// shows 暂无消息. Both branches set the visibility and the text, so recycled rows never keep a
		// stale marker.
		if(data.is_new == 1){
			holder.isNewsImg.setVisibility(View.VISIBLE);
			holder.contentTv.setText("您有新的消息，请查看");
		}else{
			holder.isNewsImg.setVisibility(View.GONE);
			holder.contentTv.setText("暂无消息");
		}
        return convertView;
    }

	/**
	 * Holds the five views looked up once per inflated row.
	 */
	private class ViewHolder {
		private TextView nameTv;
		private ImageView iconIv;//图标
        private TextView dateTv;//日期
        private TextView contentTv;//内容
		private ImageView isNewsImg;
	}
}
