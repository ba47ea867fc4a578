/*
 * Shows a selectable list of the user's shops, companies, newsrooms, organisations and homes. Each
 * row has a type tag, a logo, an address, an unread badge, a closed tag and a selected marker.
 * getView inflates a fresh row on every call, so each row starts from the layout defaults. Three
 * pieces of state shape the binding: the selected item, the busy flag passed through to the image
 * loader, and whether message badges are shown. Only setmSelectBen refreshes the list by itself.
 * After setFlagBusy or setIsShowMsg the caller must call notifyDataSetChanged for existing rows to
 * change.
 */
package com.app.xmmj.oa.adapter;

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

public class MyMasterSelectAdapter extends BaseAbsAdapter<MyShopsBean> {

	/**
	 * This loader is created once per adapter and used for both logo and fallback picture loads.
	 */
	private ImageLoader mImageLoader;
	/**
	 * The busy flag only changes the fourth argument of the logo load.
	 */
	private boolean mBusy = false;
	/**
	 * The item whose id matches this one is highlighted. While it is null, no row's marker or name
	 * colour is touched.
	 */
	private MyShopsBean mSelectBen;
	private boolean isShowMsg = true;

	public MyMasterSelectAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}


	/**
	 * Redraws the list so the marker moves to the new selection straight away.
	 */
	public void setmSelectBen(MyShopsBean mSelectBen) {
		this.mSelectBen = mSelectBen;
		notifyDataSetChanged();
	}

	public void setFlagBusy(boolean flag) {
		this.mBusy = flag;
	}

	public void setIsShowMsg(boolean flag) {
		this.isShowMsg = flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyShopsBean item = getItem(position);
		// The row is always inflated fresh, so fields the branches below leave unset keep their
		// layout defaults.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.my_master_selelct_item,null);
		holder.shopLogoIv = (ImageView) convertView.findViewById(R.id.shop_iv);
		holder.shopNameTv = (TextView) convertView.findViewById(R.id.shop_name_tv);
		holder.shopLocationTv = (TextView) convertView.findViewById(R.id.shop_location_tv);
		holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
		holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
		holder.shopMessageTag = (TextView) convertView.findViewById(R.id.shop_new_message_tag);
		holder.closedshoptag = (TextView) convertView.findViewById(R.id.closed_shop_tag);
		holder.mSelectiv = (ImageView) convertView.findViewById(R.id.selectBtn);
		// A null item leaves the freshly inflated row with its layout defaults.
		if (item != null) {
			// 会话角标
			if (isShowMsg) {
				// The badge is visible only for an unread count above zero. The count text is set
				// either way, so a count of 0 is written but hidden.
				holder.shopMessageTag.setVisibility(item.unread > 0 ? View.VISIBLE : View.GONE);
				holder.shopMessageTag.setText(String.valueOf(item.unread));
			} else {
				holder.shopMessageTag.setVisibility(View.GONE);
			}
			// Types 1 and 2 both map to the shop tag. Type 0 hides the address (INVISIBLE, so it
			// keeps its space). Types 3, 4 and 6 keep the address visible.
			if(item.type==1||(item.type==2)){//店铺
				holder.type_tv.setText("店铺");
				holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
				holder.shopLocationTv.setVisibility(View.VISIBLE);
			}else if(item.type==3){//公司
				holder.type_tv.setText("公司");
				holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
				holder.shopLocationTv.setVisibility(View.VISIBLE);
			}else if(item.type==0){//新闻台
				holder.type_tv.setText("新闻台");
				holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
				holder.shopLocationTv.setVisibility(View.INVISIBLE);
			}else if(item.type == 4){
				holder.type_tv.setText("社会组织");
				holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
				holder.shopLocationTv.setVisibility(View.VISIBLE);
			}else if(item.type ==6){
				holder.type_tv.setText("家");
				holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_home_bg);
				holder.shopLocationTv.setVisibility(View.VISIBLE);
			}else {
				// Any other type gets no tag. It only sets the default head image, which a later
				// logo or picture load may replace.
				holder.shopLogoIv.setImageResource(R.drawable.com_default_head_ic);
			}
			if(!TextUtils.isEmpty(item.status)){
				// Status "1" and "-1" hide the closed tag and "0" shows it. Any other non-empty
				// value leaves the layout's default visibility.
				if(item.status.equals("1")){//店铺正常
					holder.closedshoptag.setVisibility(View.GONE);
				}else if(item.status.equals("0")){//显示已停用
					holder.closedshoptag.setVisibility(View.VISIBLE);
				}else if(item.status.equals("-1")){
					holder.closedshoptag.setVisibility(View.GONE);
				}
			}else{
				// An empty or null status hides both the status text and the closed tag.
				holder.statusTv.setVisibility(View.GONE);
				holder.closedshoptag.setVisibility(View.GONE);
			}
			holder.shopNameTv.setText(TextUtils.isEmpty(item.name)?"":item.name);
			// The logo is preferred and pic_url is the fallback. With neither, the default head is
			// set as the view background rather than its image. The busy and idle paths differ
			// only in the fourth argument of the logo load.
			if (!mBusy) {
				if (!TextUtils.isEmpty(item.logo)) {
					mImageLoader.DisplayImage(item.logo, holder.shopLogoIv, null,
							false,true);
				} else {
					if (!TextUtils.isEmpty(item.pic_url)) {
						mImageLoader.DisplayImage(item.pic_url, holder.shopLogoIv, null,
								false,true);
					} else {
						holder.shopLogoIv.setBackgroundResource(R.drawable.com_default_head_ic);
					}
				}
			} else {
				if (!TextUtils.isEmpty(item.logo)) {
					mImageLoader.DisplayImage(item.logo, holder.shopLogoIv, null,
							true,true);
				} else {
					if (!TextUtils.isEmpty(item.pic_url)) {
						mImageLoader.DisplayImage(item.pic_url, holder.shopLogoIv, null,
								false,true);
					} else {
						holder.shopLogoIv.setBackgroundResource(R.drawable.com_default_head_ic);
					}
				}
			}
			holder.shopLocationTv.setText(TextUtils.isEmpty(item.address)?"":item.address);
			// Ids are compared with equals, so item.id must be non-null once a selection exists.
			// The selected row gets the marker and the blue name colour, and every other row hides
			// the marker and uses the title colour.
			if(mSelectBen!=null){
				if(item.id.equals(mSelectBen.id)){
					holder.mSelectiv.setVisibility(View.VISIBLE);
					holder.shopNameTv.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
				}else{
					holder.mSelectiv.setVisibility(View.GONE);
					holder.shopNameTv.setTextColor(mContext.getResources().getColor(R.color.title_color));
				}
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView shopLogoIv;
		private TextView shopNameTv;
		private TextView shopLocationTv;
		public TextView statusTv;
		public TextView type_tv;//标签（店铺，公司。。。）
		private TextView shopMessageTag;
		private TextView closedshoptag;
		private ImageView mSelectiv;//选中标
	}

}
