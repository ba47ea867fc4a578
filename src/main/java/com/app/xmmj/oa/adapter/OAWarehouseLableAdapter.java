/*
 * Lists warehouse categories for choosing one. The row whose id equals the current label is
 * coloured blue and the others grey. The label is set through setLable and read on every bind, so
 * a caller moves the highlight by setting it and then refreshing the list.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.WareHouseTypeBean;

public class OAWarehouseLableAdapter extends BaseAbsAdapter<WareHouseTypeBean> {

	/**
	 * Id of the category to highlight, compared with each bean's id in getView.
	 */
	private String lable;
	private int[] mNearTypeRes;

	public OAWarehouseLableAdapter(Context context,int[] mNearTypeRes) {
		super(context);
		this.mNearTypeRes = mNearTypeRes;
	}
	
	public void setLable(String lable){
		this.lable = lable;
	}

	private final class Holder {
		public TextView warehouseTypeNameTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View view;
		WareHouseTypeBean bean = getItem(position);
		if(convertView == null){
			holder = new Holder();
			view = mInflater.inflate(R.layout.item_choice_warehouse_type, null);
			holder.warehouseTypeNameTv = (TextView) view.findViewById(R.id.warehouse_type_name_tv);
			view.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
			view = convertView;
		}
		holder.warehouseTypeNameTv.setText(bean.getCategory_name());
		// equals is called on the label field, so setLable must have been given a non-null value
		// before rows are drawn. A null bean id just compares as not equal.
		if(lable.equals(bean.getId())){
			holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
		}else{
			holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
		}
		return view;
	}

}
