/*
 * Lists finance check types: each row shows the category name with a delete button and an edit
 * button. getView tags both buttons with the row's bean and sets the adapter itself as their
 * listener. onClick reads the bean back from the tag and passes it to the registered OnListener,
 * choosing the method by view id. With no listener set, taps do nothing.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAFinanceTypeListBean;

import java.util.ArrayList;

public class AddFinanceCheckTypeAdapter extends BaseAbsAdapter<OAFinanceTypeListBean> implements View.OnClickListener{

	private OnListener mListener;
	private ArrayList<String> mTypeId = new ArrayList<String>();
	public AddFinanceCheckTypeAdapter(Context context) {
		super(context);
	}


	public void setmListener(OnListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OAFinanceTypeListBean item = getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(
					R.layout.my_shop_goods_type_adapter, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.delTv = (TextView) convertView.findViewById(R.id.del_tv);
			holder.editTv = (TextView) convertView.findViewById(R.id.edit_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// An empty or null name shows as blank text.
		holder.nameTv.setText(TextUtils.isEmpty(item.getCategory_name())?"":item.getCategory_name());
		// Tags and listeners are set again on every bind, because a recycled row still holds the
		// previous row's bean.
		holder.delTv.setTag(item);
		holder.delTv.setOnClickListener(this);
		holder.editTv.setTag(item);
		holder.editTv.setOnClickListener(this);
		return convertView;
	}


	@Override
	public void onClick(View v) {
		OAFinanceTypeListBean mData = (OAFinanceTypeListBean) v.getTag();
		switch (v.getId()) {
			case R.id.del_tv:
				if (mListener != null) {
					mListener.onDeleteClick(mData);
				}
				break;
			case R.id.edit_tv:
				if (mListener != null) {
					mListener.onEditClick(mData);
				}
				break;
		}

	}

	/**
	 * Receives the bean of the row whose button was tapped.
	 */
	public interface OnListener
	{
		public void onEditClick(OAFinanceTypeListBean mData);
		public void onDeleteClick(OAFinanceTypeListBean mData);
	}
	public ArrayList<String> getDeleteList() {
		return mTypeId;
	}
	private class Holder
	{
		private TextView nameTv, delTv, editTv;
	}
}
