/*
 * Binds each search-result item to one row of the search_key_listitem layout for a list view.
 * getView reuses a recycled row when it is given one, and keeps that row's child views in a
 * ViewHolder stored as its tag, so findViewById runs only when a row is first inflated. Blank text
 * fields fall back to empty text or fixed labels. store_type picks a tag label and background, and
 * the shared ImageLoader fills the logo.
 */
package com.app.xmmj.city.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.SearchKeyResultItem;

public class SearchKeywordsAdapter extends BaseAbsAdapter<SearchKeyResultItem> {

	/**
	 * Created once per adapter and shared by every row, with a default head drawable set before
	 * any row is bound.
	 */
	private ImageLoader mImageLoader;

	public SearchKeywordsAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
		mImageLoader.setDefaultResId(R.drawable.com_default_head_ic);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchKeyResultItem searchCompanyItem = getItem(position);
		View rowView = convertView;
		ViewHolder viewHolder;
		if (rowView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the list does not apply the layout root's own layout
			// params; the lint suppression above covers this call.
			rowView = mInflater.inflate(R.layout.search_key_listitem, null);
			viewHolder.logoImg = (ImageView) rowView.findViewById(R.id.logo_img);
			viewHolder.praiseTv = (TextView) rowView.findViewById(R.id.praise_tv);
			viewHolder.titleTv = (TextView) rowView.findViewById(R.id.title_tv);
			viewHolder.consumeTv = (TextView) rowView.findViewById(R.id.consume_tv);
			viewHolder.evaluateTv = (TextView) rowView.findViewById(R.id.evaluate_tv);
			viewHolder.distanceTv = (TextView) rowView.findViewById(R.id.distance_tv);
			viewHolder.addressTv = (TextView) rowView.findViewById(R.id.address_tv);
			viewHolder.typeTv = (TextView) rowView.findViewById(R.id.type_tv);
			// The else branch reads this tag back, so every recycled row must have come through
			// this branch first or the cast would fail.
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		viewHolder.praiseTv.setText(TextUtils.isEmpty(searchCompanyItem.praise) ? "" : "好评率 "
				+ searchCompanyItem.praise);
		viewHolder.titleTv.setText(TextUtils.isEmpty(searchCompanyItem.store_name) ? ""
				: searchCompanyItem.store_name);
		// A blank person_consume still shows the label and currency sign, so the field is never
		// empty.
		viewHolder.consumeTv
				.setText(TextUtils.isEmpty(searchCompanyItem.person_consume) ? "人均消费 ¥"
						: "人均消费 ¥" + searchCompanyItem.person_consume);
		viewHolder.evaluateTv
				.setText(TextUtils.isEmpty(searchCompanyItem.comment_count) ? "0人评价"
						: searchCompanyItem.comment_count + "人评论");
		viewHolder.distanceTv.setText(TextUtils.isEmpty(searchCompanyItem.distance) ? ""
				: searchCompanyItem.distance);
		viewHolder.addressTv.setText(TextUtils.isEmpty(searchCompanyItem.address) ? "" : searchCompanyItem.address);

		// Blank values skip the switch, and Integer.valueOf throws NumberFormatException for
		// non-numeric text. Values 1 and 2 share one label. Any value outside 0 to 4 sets nothing,
		// so the tag keeps whatever text and background the row already had. Example: "3" becomes
		// 3 and selects the blue background.
		if (!TextUtils.isEmpty(searchCompanyItem.store_type)) {
			switch (Integer.valueOf(searchCompanyItem.store_type)) {
			case 0:
				viewHolder.typeTv.setText("新闻台");
				viewHolder.typeTv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
				break;
			case 1:
			case 2:
				viewHolder.typeTv.setText("店铺");
				viewHolder.typeTv.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
				break;
			case 3:
				viewHolder.typeTv.setText("公司");
				viewHolder.typeTv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
				break;
			case 4:
				viewHolder.typeTv.setText("社会组织");
				viewHolder.typeTv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
				break;
			}
		}
		// Called on every bind, including recycled rows, so the logo view is pointed at this
		// item's logo each time.
		mImageLoader.DisplayImage(searchCompanyItem.logo, viewHolder.logoImg, null, false, false);
		return rowView;
	}

	/**
	 * Holds the looked-up child views of one row so a recycled row can skip findViewById.
	 */
	private class ViewHolder {
		private ImageView logoImg;
		private TextView titleTv;
		private TextView praiseTv;
		private TextView consumeTv;
		private TextView evaluateTv;
		private TextView addressTv;
		private TextView distanceTv;
		private TextView typeTv;
	}
}
