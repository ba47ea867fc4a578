/*
 * Shows each reply on an order comment as one line prefixed by its author: an empty or null
 * from_buyer_member_id marks a shop reply, and any other value a buyer reply. A null comment
 * prints only the prefix.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.ShopReplay;

/**
 * @ClassName: MyShopReplyAdapter
 * @Description: 店铺订单评论回复
 */
public class MyShopReplyAdapter extends BaseAbsAdapter<ShopReplay> {

	public MyShopReplyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopReplay item = getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.reply_item, null);
			holder.replySsTv = (TextView) convertView
					.findViewById(R.id.reply_sstv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// A null item leaves the recycled row's previous text in place.
		if (item != null) {
			if (TextUtils.isEmpty(item.from_buyer_member_id)) {
				holder.replySsTv.setText("店家回复: "+ (item.comment != null?item.comment:""));
			}else {
				holder.replySsTv.setText("买家回复: "+ (item.comment != null?item.comment:""));
			}
		}
		return convertView;

	}

	private class Holder {
		private TextView replySsTv;
	}
}
