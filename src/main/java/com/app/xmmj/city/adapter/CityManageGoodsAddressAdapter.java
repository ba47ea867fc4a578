/*
 * Binds saved delivery addresses to rows with name, phone, address, a colored label and delete,
 * edit and default controls. Delete and edit taps go through this adapter's onClick, which reads
 * the address stored in the tapped view's tag and calls back into the owning
 * CityManageGoodsAddressActivity. The default checkbox uses the isCheckPress flag, set by a touch
 * listener, to tell a user's tap from setChecked calls made while binding: only user taps reach
 * the activity, and a user cannot uncheck the current default.
 */
package com.app.xmmj.city.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityManageGoodsAddressActivity;
import com.app.xmmj.city.bean.CityAddressListBean;

public class CityManageGoodsAddressAdapter extends
		BaseAbsAdapter<CityAddressListBean> implements
		View.OnClickListener {
	private CityManageGoodsAddressActivity mActivity;
	/**
	 * True between a touch on a default checkbox and the check change it causes; one flag is
	 * shared by all rows.
	 */
	private boolean isCheckPress;

	public CityManageGoodsAddressAdapter(CityManageGoodsAddressActivity context) {
		super(context);
		mActivity = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		final CityAddressListBean item = getItem(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = this.mInflater.inflate(
					R.layout.manage_goods_addressl_item, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.phoneTv = (TextView) convertView.findViewById(R.id.phone_tv);
			holder.labelTv = (TextView) convertView.findViewById(R.id.label_tv);
			holder.addressTv = (TextView) convertView
					.findViewById(R.id.address_tv);
			holder.deleIv = (ImageView) convertView.findViewById(R.id.dele_iv);
			holder.editIv = (ImageView) convertView.findViewById(R.id.edit_iv);
			holder.defaultCb = (CheckBox) convertView.findViewById(R.id.default_cb);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// A null item leaves the row as it was inflated or recycled, with nothing bound.
		if (item == null) {
			return convertView;
		}

		holder.nameTv.setText(item.name);
		holder.phoneTv.setText(item.phone);
		holder.addressTv.setText(item.address);
		holder.labelTv.setText(item.label);
		if (item.label != null) {
			// Only 公司, 家 and 学校 get a fixed background color.
			if (item.label.equals("公司")) {
				holder.labelTv.setBackgroundColor(Color.parseColor("#1da2fd"));
			} else if (item.label.equals("家")) {
				holder.labelTv.setBackgroundColor(Color.parseColor("#ff7e00"));
			} else if (item.label.equals("学校")) {
				holder.labelTv.setBackgroundColor(Color.parseColor("#3cc360"));
			}
		}

		// Each clickable view carries its address in its tag, so onClick and the check listener
		// find the right item even after the row is recycled.
		holder.deleIv.setTag(item);
		holder.deleIv.setOnClickListener(this);
		holder.editIv.setTag(item);
		holder.editIv.setOnClickListener(this);
		holder.defaultCb.setTag(item);
		holder.defaultCb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the checkbox still handle the touch and toggle; the flag
				// only marks that the next change came from the user.
				isCheckPress = true;
				return false;
			}
		});
		// setChecked here runs with isCheckPress false, so if a recycled row's earlier listener
		// fires, it does nothing.
		if (item.is_default != null && item.is_default.equals("1")) {
			holder.defaultCb.setChecked(true);
		} else {
			holder.defaultCb.setChecked(false);
		}
		holder.defaultCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// A user's uncheck is undone: the flag is cleared first, so the
						// setChecked(true) below re-enters this listener as a non-user change and
						// is ignored.
						if (isCheckPress && !isChecked) {
							ToastUtil.show(mContext, "无法取消默认设置");
							isCheckPress = false;
							holder.defaultCb.setChecked(true);
						} else if (isCheckPress && isChecked) {
							CityAddressListBean address = (CityAddressListBean) buttonView
									.getTag();
							isCheckPress = false;
							// Checking the box sends its address_id to the activity.
							mActivity.setDefaultAddress(address.address_id);
						}
					}
				});

		return convertView;
	}

	@Override
	public void onClick(View v) {
		CityAddressListBean item = (CityAddressListBean) v.getTag();
		switch (v.getId()) {
		case R.id.dele_iv:
			mActivity.deleAddress(item.address_id);
			break;
		case R.id.edit_iv:
			mActivity.editAddress(item);
			break;

		}
	}

	private class Holder {
		private TextView nameTv;
		private TextView phoneTv;
		private TextView labelTv;
		private TextView addressTv;
		private ImageView deleIv;
		private ImageView editIv;
		private CheckBox defaultCb;
	}
}
