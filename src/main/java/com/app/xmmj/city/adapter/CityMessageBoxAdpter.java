/*
 * Shows a fixed four-row message box for order, news, store and account messages. Each row has a
 * title from the message_array resource, an icon, the latest message body and a new-message
 * marker. The data is one MessageBoxIndexBean supplied through setData, which also refreshes the
 * list; until then the rows show only their titles.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.MessageBoxIndexBean;

public class CityMessageBoxAdpter extends BaseAbsAdapter<MessageBoxIndexBean> {

	/**
	 * Holds one sub-record per row; it is null until setData is called.
	 */
	private MessageBoxIndexBean mMessageInfo;

	public CityMessageBoxAdpter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.mInflater.inflate(
					R.layout.city_message_box_adpter, null);
			
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.isNewsImg = (ImageView) convertView.findViewById(R.id.is_news_img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Titles are indexed by row position, so message_array needs at least four entries.
		holder.nameTv.setText(mContext.getResources().getStringArray(R.array.message_array)[position]);
		// Without data, the content, icon and marker keep their layout or recycled values.
		if(mMessageInfo == null)
			return convertView;
		String noContentStr = "暂无内容";
		switch (position) {
		// Each case reads its own sub-record: a missing record or an empty body shows 暂无内容, and
		// the marker is visible only when is_new equals 1.
		case 0:
			holder.contentTv.setText((mMessageInfo.order == null || TextUtils.isEmpty(mMessageInfo.order.message_body)) 
					? noContentStr : mMessageInfo.order.message_body);
			holder.iconIv.setImageResource(R.drawable.city_message_bog_order_ic);
			if(mMessageInfo.order != null && mMessageInfo.order.is_new == 1)
				holder.isNewsImg.setVisibility(View.VISIBLE);
			else
				holder.isNewsImg.setVisibility(View.GONE);
			break;
		case 1:
			holder.contentTv.setText((mMessageInfo.news == null || TextUtils.isEmpty(mMessageInfo.news.message_body)) 
					? noContentStr : mMessageInfo.news.message_body);
			holder.iconIv.setImageResource(R.drawable.city_message_bog_news_ic);
			if(mMessageInfo.news != null && mMessageInfo.news.is_new == 1)
				holder.isNewsImg.setVisibility(View.VISIBLE);
			else
				holder.isNewsImg.setVisibility(View.GONE);
			break;
		case 2:
			holder.contentTv.setText((mMessageInfo.store == null || TextUtils.isEmpty(mMessageInfo.store.message_body)) 
					? noContentStr : mMessageInfo.store.message_body);
			holder.iconIv.setImageResource(R.drawable.city_message_bog_shop_ic);
			if(mMessageInfo.store != null && mMessageInfo.store.is_new == 1)
				holder.isNewsImg.setVisibility(View.VISIBLE);
			else
				holder.isNewsImg.setVisibility(View.GONE);
			break;
		case 3:
			holder.contentTv.setText((mMessageInfo.account == null || TextUtils.isEmpty(mMessageInfo.account.message_body)) 
					? noContentStr : mMessageInfo.account.message_body);
			holder.iconIv.setImageResource(R.drawable.city_message_bog_shop_ic);
			if(mMessageInfo.account != null && mMessageInfo.account.is_new == 1)
				holder.isNewsImg.setVisibility(View.VISIBLE);
			else
				holder.isNewsImg.setVisibility(View.GONE);
			break;
		}
		
		return convertView;
	}
	
	/**
	 * Replaces the whole record and redraws all four rows.
	 */
	public void setData(MessageBoxIndexBean data){
		this.mMessageInfo = data;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The row count is fixed at four whatever the data holds, matching the four cases in
		// getView.
		return 4;
	}

	private class ViewHolder {
		private TextView nameTv;
		private TextView contentTv;
		private ImageView iconIv;
		private ImageView isNewsImg;
	}
}
