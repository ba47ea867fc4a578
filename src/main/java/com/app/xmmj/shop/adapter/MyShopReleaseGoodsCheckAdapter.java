/*
 * Lists a shop's goods categories with delete and edit buttons, and the adapter itself is the
 * click listener for both. Delete calls DelGoodsTypeBiz and, on success, records the category's
 * gc_id for getDeleteList and asks the owning activity to refresh its list. Edit starts
 * GoodsTypeModifyActivity for a result, passing the tapped category and, when present, the full
 * list stored by getGoodsList. getView never fills mData, so the full list reaches the edit screen
 * only if getGoodsList was called first.
 */
package com.app.xmmj.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.GoodsClass;
import com.app.xmmj.biz.DelGoodsTypeBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.shop.activity.GoodsTypeModifyActivity;
import com.app.xmmj.shop.activity.MyShopReleaseGoodsCheckTypeActivity;

import java.util.ArrayList;

/**
 * @ClassName: MyShopReleaseGoodsCheckAdapter
 * @Description: 店铺商品类型列表，可删除和编辑类型
 */
public class MyShopReleaseGoodsCheckAdapter extends BaseAbsAdapter<GoodsClass>
		implements View.OnClickListener {

	/**
	 * Holds the ids of successfully deleted categories in order of success; a repeated success on
	 * the same id is added again.
	 */
	private ArrayList<String> mTypeId = new ArrayList<String>();
	private ArrayList<GoodsClass> mData = new ArrayList<GoodsClass>();		// 保存当前下的所有数据

	private MyShopReleaseGoodsCheckTypeActivity mActivity;

	public MyShopReleaseGoodsCheckAdapter(Context context,
			MyShopReleaseGoodsCheckTypeActivity activity) {
		super(context);
		mActivity = activity;
	}

	/**
	 * 保存当前所有类型数据
	 * @param goodsList
	 */
	public void getGoodsList(ArrayList<GoodsClass> goodsList){
		// Clearing first makes each call replace the stored list rather than append to it; a null
		// or empty argument leaves it empty.
		if(!CollectionUtil.isEmpty(mData)){
			mData.clear();
		}

		if(!CollectionUtil.isEmpty(goodsList)){
			mData.addAll(goodsList);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsClass item = getItem(position);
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

		// A null or empty gc_name shows as blank; the item itself must not be null.
		holder.nameTv.setText(TextUtils.isEmpty(item.gc_name) ? "" : item.gc_name);
		// The tag carries this bind's category, so the shared onClick can tell which row was
		// tapped; it is reset on every bind because views are recycled.
		holder.delTv.setTag(item);
		holder.delTv.setOnClickListener(this);
		holder.editTv.setTag(item);
		holder.editTv.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		final GoodsClass item = (GoodsClass) v.getTag();
		switch (v.getId()) {
			case R.id.del_tv:
				// Only the success callback records the id and refreshes the activity; a failure
				// just shows the returned error text.
				new DelGoodsTypeBiz(new DelGoodsTypeBiz.OnDelListener() {
					@Override
					public void onDelSuccess() {
						ToastUtil.show(mContext, "删除类型成功~");
						mTypeId.add(item.gc_id);
						mActivity.refreshList();
					}

					@Override
					public void onDelFail(String errorInfo, int errorNo) {
						ToastUtil.show(mContext, errorInfo);
					}
				}).request(item.gc_id);
				break;

			case R.id.edit_tv:
				Intent intent = new Intent(mContext, GoodsTypeModifyActivity.class);
				intent.putExtra("extra:goods_type", item);
				// When no full list was stored the extra is left out entirely, so the edit screen
				// must cope without it.
				if(!CollectionUtil.isEmpty(mData)){
					intent.putExtra("extra:list", mData);
				}
				((Activity) mContext).startActivityForResult(intent, ActivityRequestCode.MODIFY_GOODS_TYPE);
				break;
			default:
				break;
		}
	}

	private class Holder {
		private TextView delTv;
		private TextView editTv;
		private TextView nameTv;
	}

	/**
	 * 获取删除的数据
	 * @return
	 */
	public ArrayList<String> getDeleteList(){
		return mTypeId;
	}
}
