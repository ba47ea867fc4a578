/*
 * Renders the store-detail action rows. Each label string from the data source is paired by
 * position with an icon from mIcon. The second row's icon switches to its liked version while
 * isCollect is set.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

/**
 * @description：门店详情右侧按钮（分享／关注／投诉）
 */
public class CityShopMoreAdapter extends BaseAbsAdapter<String> {

	private boolean isCollect;
	
	/**
	 * Indexed by row position, so the data source must not hold more than three strings.
	 */
	private int[] mIcon = new int[]{R.drawable.icon_shop_share,R.drawable.icon_shop_like,R.drawable.icon_shop_complain};
	
	public CityShopMoreAdapter(Context context) {
		super(context);
	}

	/**
	 * Redraws the rows so a change in collected state shows at once.
	 */
	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = mInflater.inflate(R.layout.city_popup_more_item, null);
			holder.itemImg = (ImageView) contentView.findViewById(R.id.item_img);
			holder.itemTv = (TextView) contentView.findViewById(R.id.item_tv);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		holder.itemImg.setImageResource(mIcon[position]);
		// Row 1 first gets its default icon, which is then replaced only when collected, so a
		// recycled row cannot keep a stale liked icon.
		if(position == 1 && isCollect){
			holder.itemImg.setImageResource(R.drawable.icon_shop_liked);
		}
		holder.itemTv.setText(getDataSource().get(position));
		return contentView;
	}

	private class ViewHolder {
		private ImageView itemImg;
		private TextView itemTv;
	}

}
