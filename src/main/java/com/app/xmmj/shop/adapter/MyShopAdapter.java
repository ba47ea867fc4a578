/*
 * Builds one row per MyShopsBean for a list of the user's shops, showing name, address, a type
 * badge, an unread count, a closed tag and a logo. setIsShowMsg hides unread counts. setFlagBusy
 * changes one flag that is passed to the image loader. Each getView call inflates a new row and
 * reads only the bean at that position.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.MyShopsBean;

/**
 * 我的店铺列表适配器
 */
public class MyShopAdapter extends BaseAbsAdapter<MyShopsBean> {

	/**
	 * Created once in the constructor and used for every logo load in getView.
	 */
	private ImageLoader mImageLoader;
	/** 是否是忙碌状态 */
	private boolean mBusy = false;
	/**是否显示未读消息*/
	private boolean isShowMsg = true;

	public MyShopAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}
	
	/**
	 * 是否显示未读   true 显示,false隐藏
	 * @param isShowMsg
	 */
	public void setIsShowMsg(boolean isShowMsg){
		this.isShowMsg = isShowMsg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyShopsBean bean = (MyShopsBean) getItem(position);
		ViewHolder viewHolder = new ViewHolder();
		// A fresh layout is inflated on every call, so each row starts from the layout's default
		// visibilities rather than those of a recycled row.
		convertView = mInflater.inflate(R.layout.my_shop_item, null);
		// logo
		viewHolder.shopLogoIv = (ImageView) convertView
				.findViewById(R.id.shop_iv);
		// 店铺名称
		viewHolder.shopNameTv = (TextView) convertView
				.findViewById(R.id.shop_name_tv);
		// 地址
		viewHolder.shopLocationTv = (TextView) convertView
				.findViewById(R.id.shop_location_tv);
		// 类型
		viewHolder.type_tv = (TextView) convertView
				.findViewById(R.id.type_tv);
		// 门店有没有消息未读
		viewHolder.statusTv = (TextView) convertView
				.findViewById(R.id.status_tv);
		// 店铺有消息是否显示
		viewHolder.shopMessageTag = (TextView) convertView
				.findViewById(R.id.shop_new_message_tag);
		// 打烊是否显示
		viewHolder.closedshoptag = (TextView) convertView
				.findViewById(R.id.closed_shop_tag);
		if (bean != null) {
			if (isShowMsg) { //是否显示未读消息
				// When counts are shown, the tag is visible only for a positive count; unread 3
				// shows 3, and unread 0 hides the tag.
				viewHolder.shopMessageTag
						.setVisibility(bean.unread > 0 ? View.VISIBLE
								: View.GONE);
				viewHolder.shopMessageTag.setText(String.valueOf(bean.unread));
			}else {
				viewHolder.shopMessageTag.setVisibility(View.GONE);
			}
			//类型
			if (bean.type == 1 || bean.type == 2) {
				// Types 1 and 2 both show the shop badge; any type other than 0 to 4 or 6, such as
				// 5, leaves the badge as the layout defines it.
				viewHolder.type_tv.setText("店铺");
				viewHolder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
				viewHolder.shopLocationTv.setVisibility(View.VISIBLE);
			} else if (bean.type == 3) {
				viewHolder.type_tv.setText("公司");
				viewHolder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
				viewHolder.shopLocationTv.setVisibility(View.VISIBLE);
			}else if(bean.type == 0){
				viewHolder.type_tv.setText("新闻台");
				viewHolder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
				// News-station rows keep the address line's space but hide its text.
				viewHolder.shopLocationTv.setVisibility(View.INVISIBLE);
			}else if(bean.type == 4){
				viewHolder.type_tv.setText("社会组织");
				viewHolder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
				viewHolder.shopLocationTv.setVisibility(View.VISIBLE);
			}else if(bean.type == 6){
				viewHolder.type_tv.setText("家");
				viewHolder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_home_bg);
				viewHolder.shopLocationTv.setVisibility(View.VISIBLE);
			}
			//图标
			if(bean.type == 6){
				// Sets the type-specific placeholder before any remote logo is loaded below.
				viewHolder.shopLogoIv.setImageResource(R.drawable.jiabg);
			}else{
				viewHolder.shopLogoIv.setImageResource(R.drawable.com_default_head_ic);
			}
			//店铺状态  0打烊 1正常 -1退出
			if(!TextUtils.isEmpty(bean.status)){
				// Status 0 shows the closed tag and 1 or -1 hide it; any other non-empty value
				// leaves the tag as inflated.
				if(bean.status.equals("1")){
					viewHolder.closedshoptag.setVisibility(View.GONE);
				}else if(bean.status.equals("0")){
					viewHolder.closedshoptag.setVisibility(View.VISIBLE);
				}else if(bean.status.equals("-1")){//退出店铺
					viewHolder.closedshoptag.setVisibility(View.GONE);
				}
			}else{
				// Only this branch touches statusTv; with a non-empty status it keeps the layout's
				// visibility.
				viewHolder.statusTv.setVisibility(View.GONE);
				viewHolder.closedshoptag.setVisibility(View.GONE);
			}
			// 店铺名称
			if (TextUtils.isEmpty(bean.name)) {
				viewHolder.shopNameTv.setText("");
			} else {
				viewHolder.shopNameTv.setText(bean.name);
			}
			// logo
			if (!mBusy) {
				// Both branches differ only in the fourth DisplayImage argument, which carries the
				// busy flag to the loader.
				if (!TextUtils.isEmpty(bean.logo)) {
					mImageLoader.DisplayImage(bean.logo,
							viewHolder.shopLogoIv, null, false, true);
				} else {
					// Without a logo URL the default head image is set as the background, while
					// the image source stays the placeholder set above.
					viewHolder.shopLogoIv
							.setBackgroundResource(R.drawable.com_default_head_ic);
				}
			} else {
				if (!TextUtils.isEmpty(bean.logo)) {
					mImageLoader.DisplayImage(bean.logo,
							viewHolder.shopLogoIv, null, true, true);
				} else {
					viewHolder.shopLogoIv
							.setBackgroundResource(R.drawable.com_default_head_ic);
				}
			}
			// 地址
			viewHolder.shopLocationTv.setText(TextUtils
					.isEmpty(bean.address) ? "" : bean.address);
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView shopLogoIv;// logo
		private TextView shopNameTv;// 店铺名称
		private TextView shopLocationTv;// 地址
		private TextView shopMessageTag;// 店铺新消息显示
		private TextView closedshoptag;// 店铺是否打烊 
		public TextView statusTv;//门店有没有消息
		public TextView type_tv;//类型
	}
}
