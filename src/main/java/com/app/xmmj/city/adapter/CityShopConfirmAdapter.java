/*
 * Backs an expandable list in which each GroupGoods is a store header and its goods list supplies
 * the child rows. Group and child views come from recycled rows with cached holders. Selection and
 * quantity controls are hidden, so rows are display-only. Each child row shows quantity, prices,
 * name and logo, plus a promotion icon and struck-through original price when the item has a
 * discount or card flag. setDataSource replaces the held groups and triggers a redraw.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.bean.GroupGoods;

import java.util.ArrayList;
import java.util.List;

public class CityShopConfirmAdapter extends BaseExpandableListAdapter {

	private Context mContext;

	/**
	 * Starts as an empty list so counts work before data is set. The second constructor replaces
	 * it with the caller's list, which setDataSource then clears and refills in place.
	 */
	private List<GroupGoods> mDataSource = new ArrayList<GroupGoods>();

	private ImageLoader mImageLoader;

	public boolean isEdit;
	public int mSelectGrounpPosition = -1;

	public CityShopConfirmAdapter(Context context) {
		this.mContext = context;
		mImageLoader = new ImageLoader(context);
		// The loader falls back to this drawable when a goods logo cannot be shown.
		mImageLoader
				.setDefaultResId(R.drawable.icon_exppicture);
	}

	public CityShopConfirmAdapter(Context context,
			List<GroupGoods> dataSource) {
		this.mContext = context;
		this.mDataSource = dataSource;
		mImageLoader = new ImageLoader(context);
		mImageLoader
				.setDefaultResId(R.drawable.icon_exppicture);
	}

	/**
	 * Clears the held list, then copies in the new groups; a null argument leaves the list empty.
	 * The redraw is requested in both cases.
	 */
	public void setDataSource(List<GroupGoods> dataSource) {
		mDataSource.clear();
		if (dataSource != null) {
			mDataSource.addAll(dataSource);

		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		// An empty list gives 0 groups.
		return CollectionUtil.isEmpty(mDataSource) ? 0 : mDataSource.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's goods list must be non-null, because its size is read directly.
		return getGroup(groupPosition).goods.size();
	}

	@Override
	public GroupGoods getGroup(int groupPosition) {
		return mDataSource.get(groupPosition);
	}

	@Override
	public Goods getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).goods.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, since only the child position is returned.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View contentView, ViewGroup parent) {
		GroupViewHolder holder;
		if (contentView == null) {
			holder = new GroupViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.cart_group, null);
			holder.checkIv = (ImageView) contentView
					.findViewById(R.id.cart_group_check_iv);
			holder.storeIv = (ImageView) contentView
					.findViewById(R.id.cart_group_store_iv);
			holder.groupNameTv = (TextView) contentView
					.findViewById(R.id.cart_group_name_tv);
			contentView.setTag(holder);
		} else {
			holder = (GroupViewHolder) contentView.getTag();
		}
		GroupGoods groupItem = getGroup(groupPosition);
		// Set on every bind so a reused header always hides the check box and shows the store
		// icon.
		holder.checkIv.setVisibility(View.GONE);
		holder.storeIv.setVisibility(View.VISIBLE);
		holder.groupNameTv.setText(groupItem.store_name);
		return contentView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View contentView, ViewGroup parent) {
		ChildViewHolder holder;
		if (contentView == null) {
			holder = new ChildViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.cart_child, null);
			holder.checkIv = (ImageView) contentView
					.findViewById(R.id.cart_child_check_iv);
			holder.goodsPicRl = (RelativeLayout)contentView.findViewById(R.id.goods_pic_layout);
			holder.goodsIv = (ImageView) contentView
					.findViewById(R.id.goods_icon);
			holder.cardIv = (ImageView) contentView.findViewById(R.id.card_iv);
			holder.quantityTv = (TextView) contentView
					.findViewById(R.id.cart_child_quantity_tv);
			holder.changeQuantityRl = (RelativeLayout) contentView
					.findViewById(R.id.cart_child_quantity_rl);
			holder.originalPriceTv = (TextView) contentView
					.findViewById(R.id.cart_child_original_price_tv);
			holder.currentPriceTv = (TextView) contentView
					.findViewById(R.id.cart_child_current_price_tv);
			holder.goodsNameView = (TextView) contentView.findViewById(R.id.cart_child_goods_name_tv);
			contentView.setTag(holder);
		} else {
			holder = (ChildViewHolder) contentView.getTag();
		}
		// Both edit controls are hidden on every bind, so reused rows cannot show them.
		holder.checkIv.setVisibility(View.GONE);// 不可编辑
		holder.changeQuantityRl.setVisibility(View.GONE); // 不可编辑
		
		Goods item = getChild(groupPosition, childPosition);
		// The quantity shows with a multiplication sign, e.g. goods_num 2 gives "×2".
		holder.quantityTv.setText("×" + item.goods_num);
		holder.currentPriceTv.setText("¥" + item.goods_price);
		// An empty or null discount is written back as "0" on the item itself, so later checks
		// here and any other reader of the item see "0".
		if(TextUtils.isEmpty(item.discount)){
    		item.discount = "0";
    	}
		// 有优惠时在商品名后显示促销图标（src 为图片资源 id）
		holder.goodsNameView.setText(Html.fromHtml(
				item.discount.equals("0") ? item.goods_name
						: item.goods_name + "<img src=\"2131232035\">", new Html.ImageGetter() {

					@Override
					public Drawable getDrawable(String source) {
						// The src string from the img tag is parsed as a drawable resource id. Its
						// bounds are set to the intrinsic size, so the icon is drawn at its
						// natural size inline after the name.
						int id = Integer.parseInt(source);
						Drawable d = mContext.getResources().getDrawable(id);
						d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
						return d;
					}
				}, null));
		
		mImageLoader.DisplayImage(item.logo, holder.goodsIv, null, false, false);
		// A discount or card value of "1" switches the current price to goods_pay_price and shows
		// goods_price struck through. For example, goods_price 100 and goods_pay_price 80 show
		// "¥80" next to a struck "¥100". A discount other than "0" or "1" still adds the icon but
		// keeps the plain price.
		if ("1".equals(item.discount) || "1".equals(item.card)) {
			// 商品有优惠情况下，显示优惠价格
			holder.currentPriceTv.setText("¥" + item.goods_pay_price);
			holder.originalPriceTv.setVisibility(View.VISIBLE);
			holder.originalPriceTv.setText("¥" + item.goods_price);
			holder.originalPriceTv.getPaint().setAntiAlias(true);// 抗锯齿
			// setFlags replaces the paint's flags with strike-through plus anti-alias.
			holder.originalPriceTv.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线
		} else {
			holder.currentPriceTv.setText("¥" + item.goods_price);
			holder.originalPriceTv.setVisibility(View.GONE);
		}
		// card must be non-null here, since equals is called on it. A "1" shows the card badge on
		// a tinted picture background, and any other value restores white.
		if (item.card.equals("1")) {
			holder.cardIv.setVisibility(View.VISIBLE);
			holder.goodsPicRl.setBackgroundColor(mContext.getResources().getColor(R.color.service_order_bg_color));
		} else {
			holder.cardIv.setVisibility(View.GONE);
			holder.goodsPicRl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		return contentView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * ViewHolder 用来缓存组界面控件
	 */
	private class GroupViewHolder {
		public ImageView checkIv;
		public ImageView storeIv;
		public TextView groupNameTv;
	}

	/**
	 * ViewHolder 用来缓存子界面控件
	 */
	private class ChildViewHolder {
		public ImageView checkIv;
		public ImageView goodsIv;
		public ImageView cardIv;
		public TextView currentPriceTv;
		public TextView originalPriceTv;
		public TextView quantityTv;

		public TextView goodsNameView;
		public RelativeLayout changeQuantityRl;
		public RelativeLayout goodsPicRl;
	}

}
