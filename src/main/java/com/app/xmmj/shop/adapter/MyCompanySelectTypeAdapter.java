/*
 * Fills a list of icon-and-label rows whose icon source depends on a mode set with setType before
 * drawing. Modes 1, 3 and 4 pick icons by row position from fixed arrays. Modes 2, 5 and 6 share a
 * two-entry icon list, and on every draw they rewrite the first row's label and icon from the
 * isOpen flag. Row text is read from the data source in every mode.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的公司选择新闻类型Adapter
 */
public class MyCompanySelectTypeAdapter extends BaseAbsAdapter<String> {
	
	/**
	 * Mode 1 icons, indexed by row position, so that mode's data list may hold at most seven
	 * entries.
	 */
	private int[] mIcon = new int[]{
			R.drawable.icon_store,
			R.drawable.icon_company,
			R.drawable.shop_icon_team,
			R.drawable.shop_icon_news,
			R.drawable.icon_community,
			R.drawable.icon_forum,
			R.drawable.icon_group,
	};
	
	private int[] mArticleIcons = new int[]{
			R.drawable.shop_icon_preview,
			R.drawable.shop_icon_publish,
	};
	
	private int[] mHomeIcons = new int[]{
			R.drawable.home_chat,
			R.drawable.home_money,
			R.drawable.home_scan,
			R.drawable.home_card,
	};
	
	/**
	 * Shared by modes 2, 5 and 6 and filled lazily in getView with two entries, so those modes
	 * support at most two rows.
	 */
	private List<Integer>mIcons = new ArrayList<Integer>();
	/**
	 * Picks the icon branch in getView; values other than 1 to 6 leave the row image untouched.
	 */
	private int mType;
	private boolean isOpen;
	/** 签约首页 1 签约列表 2*/
	private int from;

	public MyCompanySelectTypeAdapter(Context context) {
		super(context);
	}
	/**签约首页 1 签约列表 2*/
	public void setFrom(int from){
		this.from = from;
	}
	
	public void setType(int type){
		this.mType = type;
	}
	
	public void setOpen(boolean isOpen){
		this.isOpen = isOpen;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_text4, null);
			holder.itemImg = (ImageView) convertView.findViewById(R.id.img);
			holder.itemTv = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// In modes 2, 5 and 6 the first entry of this list is replaced before its text is read
		// below, so row 0 shows the switch state, for example 关闭 when isOpen is false.
		List<String> typeList = getDataSource();
		// 图标列表只需初始化一次
		if(mIcons.isEmpty()){
			mIcons.add(R.drawable.icon_edit);
			mIcons.add(R.drawable.icon_delete);
		}
		switch (mType) {
		case 1://新闻类型
			holder.itemImg.setImageResource(mIcon[position]);
			break;
		case 2://客服开关
			if(from == 1){
				if(isOpen){
					typeList.set(0, "开启");
					mIcons.set(0, R.drawable.icon_company);
				}else {
					typeList.set(0, "关闭");
					mIcons.set(0, R.drawable.icon_close);
				}
			}else {
				if(isOpen){
					typeList.set(0, "开启");
					mIcons.set(0, R.drawable.icon_company);
				}else {
					typeList.set(0, "关闭");
					mIcons.set(0, R.drawable.icon_close);
				}
			}
			// Position 0 gets the state icon set above and position 1 keeps icon_delete; a higher
			// position throws IndexOutOfBoundsException.
			holder.itemImg.setImageResource(mIcons.get(position));
			break;
		case 3://文章
			holder.itemImg.setImageResource(mArticleIcons[position]);
			break;
		case 4://家
			holder.itemImg.setImageResource(mHomeIcons[position]);
			break;
		case 5://问卷调查
			if(isOpen){
				typeList.set(0, "开启");
				mIcons.set(0, R.drawable.icon_company);
			}else {
				typeList.set(0, "关闭");
				mIcons.set(0, R.drawable.icon_close);
			}
			holder.itemImg.setImageResource(mIcons.get(position));
			break;
		case 6://门店聊天开关
			if(isOpen){
				typeList.set(0, "开启");
				mIcons.set(0, R.drawable.icon_company);
			}else {
				typeList.set(0, "关闭");
				mIcons.set(0, R.drawable.icon_close);
			}
			holder.itemImg.setImageResource(mIcons.get(position));
			break;
		default:
			break;
		}
		holder.itemTv.setText(typeList.get(position));
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView itemImg;
		private TextView itemTv;
	}
}
