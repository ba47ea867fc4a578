/*
 * Binds each CityAddressListBean to an address row showing name, phone, label, local address and a
 * default marker. The first call for a row inflates it and caches its five TextViews in a Holder.
 * Each call then fills them from the item at that position, and a null item leaves the row
 * untouched.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.CityAddressListBean;

public class CitySelectGoodsAddressAdapter extends BaseAbsAdapter<CityAddressListBean> {

	public CitySelectGoodsAddressAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		CityAddressListBean bean = getItem(position);
		Holder holder;
		if (contentView == null) {
			holder = new Holder();
			contentView = mInflater.inflate(R.layout.select_goods_addressl_item,null);
			holder.nameTv = (TextView)contentView.findViewById(R.id.name_tv);
			holder.phoneTv = (TextView)contentView.findViewById(R.id.phone_tv);
			holder.defaultAddressTv = (TextView)contentView.findViewById(R.id.default_address_tv);
			holder.labelTv = (TextView)contentView.findViewById(R.id.label_tv);
			holder.addressTv = (TextView)contentView.findViewById(R.id.address_tv);
			contentView.setTag(holder);
		}else{
			holder = (Holder)contentView.getTag();
		}
		// A null item returns the row unfilled, so a recycled row still shows the earlier item's
		// data.
		if(null == bean) return contentView;
		// Only the three known labels set a background color. Any other label, or a null one,
		// keeps the color the row already had, which on a recycled row may come from an earlier
		// item.
		if(null != bean.label) {
			if (bean.label.equals("公司")) {
				holder.labelTv.setBackgroundColor(Color.parseColor("#1da2fd"));
			}else if(bean.label.equals("家")){
				holder.labelTv.setBackgroundColor(Color.parseColor("#ff7e00"));
			}else if(bean.label.equals("学校")){
				holder.labelTv.setBackgroundColor(Color.parseColor("#3cc360"));
			}
		}
		holder.nameTv.setText(bean.name);
		holder.phoneTv.setText(bean.phone);
		holder.labelTv.setText(bean.label);
		holder.addressTv.setText(bean.address);//局部地址
		// Only the exact string "1" shows the default marker. Null, "0" or any other value hides
		// it with GONE, so it takes no space.
		if(null!=bean.is_default && bean.is_default.equals("1")) {//是否默认(0:否;1:是)
			holder.defaultAddressTv.setVisibility(View.VISIBLE);
		}else {
			holder.defaultAddressTv.setVisibility(View.GONE);
		}
		return contentView;
	}
	
	private class Holder{
		private TextView nameTv;
		private TextView phoneTv;
		private TextView defaultAddressTv;
		private TextView labelTv;
		private TextView addressTv;
	}

}
