/*
 * Binds delivery notice entries to list rows, showing the message title, body and time and the
 * goods logo. Rows are reused through a tag-stored holder. A single ImageLoader built in the
 * constructor loads each logo through DisplayImageUnCache.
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
import com.app.xmmj.city.bean.MessageBoxDeliveryNoticeBean;

/**
 * 功能：送货通知
 */
public class CityMessageBoxDeliveryNoticeAdpter extends BaseAbsAdapter<MessageBoxDeliveryNoticeBean> {

	private ImageLoader mImageLoader;
	private final int mType;

	public CityMessageBoxDeliveryNoticeAdpter(Context mContext,int type) {
		super(mContext);
		this.mType = type;
		mImageLoader = new ImageLoader(mContext);
	}

	private class ViewHolder {
		private TextView statusTv;
		private TextView timeTv;// 时间
		private TextView titleTv;// 标题
		private ImageView iconIv;//图标
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.city_message_box_delivery_notice_item, null);
			holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MessageBoxDeliveryNoticeBean data = getItem(position);
		if (data == null) {
			return convertView;
		}

		holder.timeTv.setText(data.message_time);
		// Note the pairing: message_title fills statusTv and message_body fills titleTv.
		holder.statusTv.setText(data.message_title);
		holder.titleTv.setText(data.message_body);
		// Only a non-null logo is loaded, and data.goods itself must be non-null. With a null logo
		// the icon keeps the image from the row's previous use.
		if (data.goods.logo != null) {
			mImageLoader.DisplayImageUnCache(data.goods.logo, holder.iconIv);
		}
		
		return convertView;
	}
}
