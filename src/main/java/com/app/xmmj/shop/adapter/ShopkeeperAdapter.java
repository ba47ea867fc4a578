/*
 * Shows a list of shopkeeper or customer-service rows, each with an avatar, a name, a select
 * checkbox and, in one mode, a real-name badge, and filters the rows by nickname. setDataSource
 * keeps a full copy in mFullList before handing rows to the base adapter, and getView draws
 * whatever the base adapter currently holds. The filter always searches mFullList and sends its
 * result straight to the base adapter. This lets a search narrow the visible rows while the full
 * set stays available for the next search.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.ShopkeeperAndCustomServiceBean;
import com.app.xmmj.shop.widget.PinyinUtils;
import com.app.xmmj.utils.NameShowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 店主或客服列表
 *
 */
public class ShopkeeperAdapter extends BaseAbsAdapter<ShopkeeperAndCustomServiceBean> implements Filterable {

	private ImageLoader mImageLoader;

	/**
	 * Initial of the row being drawn. It is set and read within one getView call, so its value
	 * between calls means nothing.
	 */
	private String catalog;

	/**
	 * Display mode, fixed by the constructor. A value of 1 shows the formatted name and the
	 * real-name badge; any other value shows the plain name and hides the badge. Since the mode
	 * never changes later, recycled rows never need the badge made visible again.
	 */
	private int fromtype = 1;

	/**
	 * Every row last supplied from outside the filter; each filter scans this list.
	 */
	private ArrayList<ShopkeeperAndCustomServiceBean> mFullList = new ArrayList<ShopkeeperAndCustomServiceBean>();

	public ShopkeeperAdapter(Context context,int type) {
		super(context);
		mImageLoader = new ImageLoader(context);
		fromtype = type;
	}

	@Override
	public void setDataSource(List<ShopkeeperAndCustomServiceBean> dataResource) {
		// A null source becomes an empty full list. The copy keeps later changes to the caller's
		// list out of what the filter scans.
		mFullList = dataResource == null ? new ArrayList<ShopkeeperAndCustomServiceBean>() : new ArrayList<ShopkeeperAndCustomServiceBean>(dataResource);
		super.setDataSource(dataResource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder item;

		ShopkeeperAndCustomServiceBean shopkeeperAndCustomServiceBean = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shopkeeper_and_customservice_item, null);

			item = new ViewHolder();
			item.tvCatalog = (TextView) convertView
					.findViewById(R.id.user_catalog);

			item.ivAvatar = (ImageView) convertView.findViewById(R.id.avatar_iv);
			item.tvNick = (TextView) convertView.findViewById(R.id.user_nick);
			item.auth = (TextView)convertView.findViewById(R.id.user_auth);
			item.selectChk = (CheckBox)convertView.findViewById(R.id.select_shopkeeper_checkbox);
			
			convertView.setTag(item);
		} else {
			item = (ViewHolder) convertView.getTag();
		}

		if (shopkeeperAndCustomServiceBean.nickname != null && shopkeeperAndCustomServiceBean.nickname.length() > 0) {
			// The header letter is the first character of the converted nickname, so the
			// conversion must return at least one character or substring throws.
			catalog = PinyinUtils.converterToFirstSpell(shopkeeperAndCustomServiceBean.nickname).substring(0, 1).toString();

			// The first row always shows its header, with # for any character that is not an ASCII
			// letter. A later row shows a header only when its character differs from the previous
			// row's: converted names starting x, x, y give headers on the first and third rows
			// only.
			if (position == 0) {
				item.tvCatalog.setVisibility(View.VISIBLE);
				if (!catalog.matches("[a-zA-Z]")) {
					item.tvCatalog.setText("#");
				} else {
					item.tvCatalog.setText(catalog);
				}
			} else {

				if (((ShopkeeperAndCustomServiceBean) getItem(position - 1)).nickname != null
						&& ((ShopkeeperAndCustomServiceBean) getItem(position - 1)).nickname.length() > 0) {
					String str = PinyinUtils.converterToFirstSpell(((ShopkeeperAndCustomServiceBean) getItem(position - 1)).nickname)
							.substring(0, 1).toString();

					if (catalog.equals(str)) {

						item.tvCatalog.setVisibility(View.GONE);

					} else {

						item.tvCatalog.setVisibility(View.VISIBLE);
						item.tvCatalog.setText(catalog);

					}
				}

			}

		}
		// The state is set both ways because the view may be recycled from a row that had the
		// other state.
		if(shopkeeperAndCustomServiceBean.check == true){
			item.selectChk.setChecked(true);
		}else{
			item.selectChk.setChecked(false);

		}
		mImageLoader.DisplayImage(shopkeeperAndCustomServiceBean.avatar, item.ivAvatar, null, false, false);
		if(fromtype == 1){
			item.tvNick.setText(NameShowUtil.showOthersName(shopkeeperAndCustomServiceBean.name,shopkeeperAndCustomServiceBean.nickname));
			if("1".equals(shopkeeperAndCustomServiceBean.auth)){
				item.auth.setText("已实名");
				item.auth.setBackgroundResource(R.drawable.oa_btn_blue_normal);
			}else{
				item.auth.setText("未实名");
				item.auth.setBackgroundResource(R.drawable.oa_btn_deepgray_normal);
			}
		}else {
			item.tvNick.setText(shopkeeperAndCustomServiceBean.name);
			item.auth.setVisibility(View.GONE);
		}
		
		

		return convertView;
	}

	private static class ViewHolder {
		TextView tvCatalog;
		ImageView ivAvatar;
		TextView tvNick;
		TextView auth;
		CheckBox selectChk;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				String query = charSequence.toString();
				FilterResults filterResults = new FilterResults();
				final ArrayList<ShopkeeperAndCustomServiceBean> matches = new ArrayList<ShopkeeperAndCustomServiceBean>();

				// Scans the full list last supplied from outside, so each filter starts from every
				// row rather than from the last result.
				for (ShopkeeperAndCustomServiceBean shopkeeperAndCustomServiceBean:mFullList) {
					// Rows with a null nickname never match. The test is a case-sensitive
					// substring check, so the query "an" matches "Dan" but not "Ann". An empty
					// query matches every row that has a nickname.
					if (shopkeeperAndCustomServiceBean.nickname != null) {
						if (shopkeeperAndCustomServiceBean.nickname.contains(query)){
							matches.add(shopkeeperAndCustomServiceBean);
						}
					}
				}
				filterResults.count = matches.size();//结果的数目
				filterResults.values = matches;//结果的值  过滤后的
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				ArrayList<ShopkeeperAndCustomServiceBean> temps = (ArrayList<ShopkeeperAndCustomServiceBean>) filterResults.values;
				// When there is no match, the shown data is cleared to null and the list is
				// invalidated.
				if (temps != null && temps.size()>0) {
					// This calls the base class directly so mFullList keeps the full set. This
					// class's setDataSource would overwrite it with the filtered rows, and each
					// later search would only narrow further.
					ShopkeeperAdapter.super.setDataSource(temps);//temps结果  显示在列表上
				} else {
					ShopkeeperAdapter.super.setDataSource(null);
					notifyDataSetInvalidated();
				}
			}
		};
		return filter;
	}

}
