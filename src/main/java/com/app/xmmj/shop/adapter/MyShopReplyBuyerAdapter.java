/*
 * Shows one buyer comment followed by its replies as a conversation. Row 0 is the comment with the
 * buyer's avatar; each later row is a reply with the current user's avatar and right-aligned text.
 * Rows come from the MyShopComment held in mComment rather than the base adapter's list, so
 * getCount and getView both index mComment.reply with a one-row offset. setData swaps the comment
 * without redrawing, so callers must notify the adapter afterwards.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.shop.bean.MyShopComment;
import com.app.xmmj.shop.bean.ShopReplay;

/**
 * @ClassName: MyShopReplyBuyerAdapter
 * @Description: 商家回复买家评论
 */
public class MyShopReplyBuyerAdapter extends BaseAbsAdapter<MyShopComment> {

	private ImageLoader mImageLoader;

	private MyShopComment mComment;

	public MyShopReplyBuyerAdapter(Context context, MyShopComment comment) {
		super(context);
		mImageLoader = new ImageLoader(context);
		mComment = comment;
	}

	@Override
	public int getCount() {
		// 这里一定要 +1
		if (mComment != null && mComment.reply != null) {
			// The extra row is the comment itself, so three replies give four rows; a null comment
			// or reply list still gives one row.
			return mComment.reply.size() + 1;
		}
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.myshop_reply_buyer_item,
					null);
			holder.contentTv = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.buyerIv = (ImageView) convertView
					.findViewById(R.id.buyer_head_iv);
			holder.sellerIv = (ImageView) convertView
					.findViewById(R.id.seller_head_iv);
			holder.replyRela = (LinearLayout) convertView
					.findViewById(R.id.reply_ll);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// With no comment the single row returns blank.
		if (mComment == null) {
			return convertView;
		}

		if (position == 0) {
			if (mComment.avatar != null) {
				mImageLoader.DisplayImageUnCache(mComment.avatar,
						holder.buyerIv);
			}
			holder.contentTv
					.setText(mComment.comment == null ? "" : mComment.comment);
			holder.timeTv
					.setText(mComment.add_time != null ? mComment.add_time : "");
			// Both row kinds share one layout, so every bind sets both avatars' visibility and the
			// text gravity.
			holder.buyerIv.setVisibility(View.VISIBLE);
			holder.sellerIv.setVisibility(View.GONE);
			holder.contentTv.setGravity(Gravity.LEFT);

			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Puts a 20-pixel right margin on the avatar-and-text container of the comment row.
			params.setMargins(0, 0, 20, 0);
			holder.replyRela.setLayoutParams(params);

		} else {
			// Position 1 maps to reply index 0, matching the offset added in getCount.
			ShopReplay reply = mComment.reply.get(position - 1);
			holder.timeTv.setText(reply.add_time == null ? "" : reply.add_time);
			// The seller avatar is the logged-in user's from App, not from the reply, and
			// getUserInfo must not return null here.
			if (App.getInstance().getUserInfo().avatar != null) {
				mImageLoader.DisplayImageUnCache(
						App.getInstance().getUserInfo().avatar,
						holder.sellerIv);
			}
			holder.contentTv.setText(reply.comment != null ? reply.comment : "");
			holder.buyerIv.setVisibility(View.GONE);
			holder.sellerIv.setVisibility(View.VISIBLE);
			holder.contentTv.setGravity(Gravity.RIGHT);
		}

		return convertView;
	}

	/**
	 * Does not refresh the list; call notifyDataSetChanged after it.
	 */
	public void setData(MyShopComment comment) {
		mComment = comment;
	}

	private class Holder {
		private LinearLayout replyRela; // 头像和标题
		private ImageView buyerIv; // 买家头像
		private ImageView sellerIv; // 店家头像
		private TextView contentTv; // 评论标题
		private TextView timeTv; // 时间
	}

}
