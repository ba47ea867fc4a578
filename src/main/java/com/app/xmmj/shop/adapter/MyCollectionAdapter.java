/*
 * Renders collected items in one list whose row shape depends on each item's type code. Each bind
 * loads the logo and shows or hides a praise-rate line. It then picks which of the level, subtitle
 * and price views appear, sets the tag text and background for the type, and reduces createtime to
 * a date-only string. The addStar helper fills a LinearLayout with orange stars for a score and
 * gray stars up to five.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.CollectionItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyCollectionAdapter extends BaseAbsAdapter<CollectionItem> {

	private ImageLoader mImageLoader;

	public MyCollectionAdapter(Context context) {
		super(context);
		// This is the app library's ImageLoader, not the universal image loader the other adapters
		// use. One instance is kept per adapter.
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.my_collection_listitem, null);
			viewHolder.thumbnailIv = (ImageView) convertView.findViewById(R.id.thumbnail_iv);
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			viewHolder.levelLl = (LinearLayout) convertView.findViewById(R.id.level_ll);
			viewHolder.subtitleTv = (TextView) convertView.findViewById(R.id.subtitle_tv);
			viewHolder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
			viewHolder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
			viewHolder.tagTv = (TextView) convertView.findViewById(R.id.tag_tv);
			viewHolder.praiseTv = (TextView) convertView.findViewById(R.id.praise_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CollectionItem collectItem = (CollectionItem) getItem(position);

		mImageLoader.DisplayImageUnCache(collectItem.logo, viewHolder.thumbnailIv);

		// An empty or null praise hides the line. Otherwise the fixed prefix is joined to the raw
		// value, so a praise of "98%" shows as 好评率98%.
		if (TextUtils.isEmpty(collectItem.praise)) {
			viewHolder.praiseTv.setVisibility(View.GONE);
		} else {
			viewHolder.praiseTv.setVisibility(View.VISIBLE);
			viewHolder.praiseTv.setText("好评率" + collectItem.praise);
		}

		// The literal is on the left, so a null type throws nothing and matches no branch.
		if ("1".equals(collectItem.type)) {
			viewHolder.levelLl.setVisibility(View.GONE);
			viewHolder.subtitleTv.setVisibility(View.GONE);
			viewHolder.priceTv.setVisibility(View.VISIBLE);
			viewHolder.titleTv.setText(collectItem.name);
			viewHolder.priceTv.setText("\u00A5" + collectItem.goods_price);
			viewHolder.tagTv.setText("商品");
			viewHolder.tagTv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);

		} else if ("2".equals(collectItem.type)) {
			// Types 2, 6 and 3 share one shape: the level row and the address subtitle show and
			// the price hides. Only the tag text and background differ.
			viewHolder.levelLl.setVisibility(View.VISIBLE);
			viewHolder.subtitleTv.setVisibility(View.VISIBLE);
			viewHolder.priceTv.setVisibility(View.GONE);
			viewHolder.titleTv.setText(collectItem.name);
			viewHolder.subtitleTv.setText(collectItem.address);
			viewHolder.tagTv.setText("公司");
			viewHolder.tagTv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
		}else if("6".equals(collectItem.type)){
			viewHolder.levelLl.setVisibility(View.VISIBLE);
			viewHolder.subtitleTv.setVisibility(View.VISIBLE);
			viewHolder.priceTv.setVisibility(View.GONE);
			viewHolder.titleTv.setText(collectItem.name);
			viewHolder.subtitleTv.setText(collectItem.address);
			viewHolder.tagTv.setText("社会组织");
			viewHolder.tagTv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
		}
		
		else if ("3".equals(collectItem.type)) {
			viewHolder.levelLl.setVisibility(View.VISIBLE);
			viewHolder.subtitleTv.setVisibility(View.VISIBLE);
			viewHolder.priceTv.setVisibility(View.GONE);
			viewHolder.titleTv.setText(collectItem.name);
			viewHolder.subtitleTv.setText(collectItem.address);
			viewHolder.tagTv.setText("店铺");
			viewHolder.tagTv.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
		} else if ("4".equals(collectItem.type)) {
			// Types 4 and 5 hide the level row and show content in the subtitle instead of the
			// address.
			viewHolder.levelLl.setVisibility(View.GONE);
			viewHolder.subtitleTv.setVisibility(View.VISIBLE);
			// Articles have no price, so the price view is hidden.
			viewHolder.priceTv.setVisibility(View.GONE);
			viewHolder.titleTv.setText(collectItem.name);
			viewHolder.subtitleTv.setText(collectItem.content);
			viewHolder.tagTv.setText("文章");
			viewHolder.tagTv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
		} else if ("5".equals(collectItem.type)) {
			viewHolder.levelLl.setVisibility(View.GONE);
			viewHolder.subtitleTv.setVisibility(View.VISIBLE);
			viewHolder.priceTv.setVisibility(View.GONE);
			viewHolder.titleTv.setText(collectItem.name);
			viewHolder.subtitleTv.setText(collectItem.content);
			viewHolder.tagTv.setText("新闻台");
			viewHolder.tagTv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
		}
		// The stored timestamp is read as yyyy-MM-dd HH:mm:ss, and only the day part is written
		// back for display.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date addDate = null;
		// A null or unparseable createtime makes parse throw, which is caught. addDate stays null
		// and the date text is cleared, not left over from a recycled row.
		try {
			addDate = sdf.parse(collectItem.createtime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHolder.dateTv.setText(addDate == null ? "" : dayFormat.format(addDate));
		return convertView;
	}

	private class ViewHolder {
		public ImageView thumbnailIv;
		public TextView titleTv;
		public LinearLayout levelLl;
		public TextView subtitleTv;
		public TextView priceTv;
		public TextView dateTv;
		public TextView tagTv;
		public TextView praiseTv;
	}

	/**
	 * The row is cleared first so repeated calls don't stack stars. It then gets myScore orange
	 * stars followed by 5 - myScore gray ones, so a score of 3 gives three orange then two gray. A
	 * score over five adds that many orange stars and no gray.
	 */
	private void addStar(LinearLayout levelLl,int myScore){
		levelLl.removeAllViews();
		// 添加星星
		int orangeStar = myScore;//橙色
		int grayStar = 5 - myScore;//灰色
		// Every star shares this one wrap-content LayoutParams instance.
		LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		for(int i = 0;i<orangeStar;i++){
			ImageView orange = new ImageView(mContext);
			orange.setLayoutParams(starParams);
			orange.setImageResource(R.drawable.icon_star_orange);
			levelLl.addView(orange);
		}
		for(int j = 0;j<grayStar;j++){
			ImageView gray = new ImageView(mContext);
			gray.setLayoutParams(starParams);
			gray.setImageResource(R.drawable.icon_star_gray);
			levelLl.addView(gray);
		}
	}
}
