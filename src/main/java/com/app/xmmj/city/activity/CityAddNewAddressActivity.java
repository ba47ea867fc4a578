/*
 * Form for creating a delivery address. The region comes from CitySelectActivity (CITY_SELECT),
 * and the street comes from a second pick scoped to the chosen district id (STREET_SELECT). Both
 * results build up in mCitySelectData, and judge checks the form and copies its values into that
 * bean. Confirming then sends the bean through CityAddNewsAddressBiz, with isSend blocking repeat
 * sends. On success it clears the shared district id, broadcasts REFRESH and returns RESULT_OK.
 * The default checkbox starts checked only when the caller reports no existing addresses.
 */
package com.app.xmmj.city.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityLabelAdapter;
import com.app.xmmj.city.bean.CityAddressListBean;
import com.app.xmmj.city.biz.CityAddNewsAddressBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;

import java.util.ArrayList;
import java.util.List;

public class CityAddNewAddressActivity extends BaseFragmentActivity implements View.OnClickListener {

	private CityAddNewsAddressBiz mBiz;

	private EditText mConsigneeEt;

	private EditText mPhoneEt;

	private TextView mLocationTv;

	private TextView mStreetTv;

	private EditText mStreetDetailTv;

	private TextView mLabelTv;

	// 默认按钮
	private CheckBox mDefaultCb;

	// 是否为默认地址
	private boolean bChecked = false;

	private String mSelectedLabel;

	/**
	 * Bean returned by the region pick, then filled with the street pick and the form values; null
	 * until a region is chosen.
	 */
	private CityAddressListBean mCitySelectData;

	/**
	 * Options shown in the label dialog, in display order.
	 */
	private List<String> mLabel = new ArrayList<String>();

	// 判断是否添加过地址 默认为 0:没有添加过
	private int mAddressAmount;

	// 选择后的地区id
	private static String mDistrictId;

	/**
	 * True while a save request is outstanding, so further confirm taps send nothing.
	 */
	private boolean isSend = false;
	
	@Override
	protected void onCreate(Bundle arg0, String classTag) {
		setContentView(R.layout.city_add_new_address_activity);
	}

	@Override
	protected void findView() {
		mConsigneeEt = (EditText) findViewById(R.id.consignee_et);
		mPhoneEt = (EditText) findViewById(R.id.phone_et);
		mLocationTv = (TextView) findViewById(R.id.location_tv);
		mStreetTv = (TextView) findViewById(R.id.street_tv);
		mStreetDetailTv = (EditText) findViewById(R.id.street_detail_et);
		mLabelTv = (TextView) findViewById(R.id.label_tv);
		mDefaultCb = (CheckBox) findViewById(R.id.default_cb);
		((RelativeLayout) findViewById(R.id.sure_rela)).setOnClickListener(this);
		mDefaultCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				bChecked = isChecked;
			}
		});

		mLabelTv.setOnClickListener(this);
		mLocationTv.setOnClickListener(this);
		mStreetTv.setOnClickListener(this);
	}

	@Override
	protected void initialize() {

		mAddressAmount = getIntent().getIntExtra("extra:address_amount", 0);
		// For example, an extra of 0 (or none) checks the box, so the address is saved with
		// is_default "1" unless the user unchecks it.
		if (mAddressAmount > 0) {
			mDefaultCb.setChecked(false);
		} else {
			mDefaultCb.setChecked(true);
		}
		
		mLabel.add("无");
		mLabel.add("家");
		mLabel.add("公司");
		mLabel.add("学校");

		mBiz = new CityAddNewsAddressBiz(new CityAddNewsAddressBiz.OnAddNewAddressListener() {
			@Override
			public void onSuccess(String msg) {
				isSend = false;
				// An empty reply clears isSend but keeps the screen open with no toast.
				if (!TextUtils.isEmpty(msg)) {
					mDistrictId = null;
					ToastUtil.show(CityAddNewAddressActivity.this, "新增成功");
					sendBroadcast(BroadCastCode.REFRESH);
					setResult(RESULT_OK);
					finish();
				}
			}

			@Override
			public void onFail(String msg, int code) {
				ToastUtil.show(CityAddNewAddressActivity.this, msg);
				isSend = false;
			}
		});
	}

	/**
	 * The chosen label is stored and shown, and "无" is a real choice, so the label text is never
	 * empty after a pick.
	 */
	public void showLabelDialog(Context context) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View itemView = inflater.inflate(R.layout.dialog_select_label_layout, null);
		final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
		mAlertDialog.setView(itemView);
		mAlertDialog.show();

		ListView labelListView = (ListView) itemView.findViewById(R.id.label_listView);
		CityLabelAdapter mAdapter = new CityLabelAdapter(this);
		labelListView.setAdapter(mAdapter);
		mAdapter.setDataSource(mLabel);
		labelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelectedLabel = mLabel.get(position);
				mLabelTv.setText(mSelectedLabel);
				mAlertDialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.label_tv:
			showLabelDialog(this);
			break;

		case R.id.location_tv:
			Intent intent = new Intent();
			intent.setClass(this, CitySelectActivity.class);
			// The region pick sends an empty area id, while the street pick below sends the chosen
			// district id.
			intent.putExtra("extra:get_city_select_area_id", "");
			startActivityForResult(intent, ActivityRequestCode.CITY_SELECT);
			break;

		case R.id.street_tv:
			// A street can only be chosen inside a district, so this pick is refused until a
			// region result has set mDistrictId.
			if (mDistrictId == null) {
				ToastUtil.show(this, "请先选择地区");
			} else {
				Intent it = new Intent();
				it.setClass(this, CitySelectActivity.class);
				it.putExtra("extra:get_city_select_area_id", mDistrictId);
				startActivityForResult(it, ActivityRequestCode.STREET_SELECT);
			}
			break;

		case R.id.sure_rela:
			// judge runs first and also writes the form values into mCitySelectData, so the bean
			// is complete by the time the request sends it.
			if (judge() && !isSend) {
				isSend = true;
				mBiz.request(mCitySelectData);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDistrictId = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed picks leave the form unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ActivityRequestCode.CITY_SELECT:
				mCitySelectData = data.getParcelableExtra("extra:get_city_select_area_data");
				String cityResult = null;
				// For example, with city_name null the text is area_name + district_name,
				// otherwise area_name + city_name + district_name.
				if (mCitySelectData.city_name != null) {
					cityResult = mCitySelectData.area_name + mCitySelectData.city_name
							+ mCitySelectData.district_name;
				} else {
					cityResult = mCitySelectData.area_name + mCitySelectData.district_name;
				}
				mLocationTv.setText(cityResult);

				// 市区都改变 将之前的街道清空
				mStreetTv.setText("");
				// 将地区id赋给mDistrictId
				mDistrictId = mCitySelectData.district_id;

				// 将上一次所填写的内容删除掉
				mStreetDetailTv.setText("");
				// The new region bean has its street cleared, so a street from an earlier region
				// cannot be saved with it.
				mCitySelectData.street_id = null;
				mCitySelectData.street_name = null;
				break;

			case ActivityRequestCode.STREET_SELECT:
				CityAddressListBean streetData = (CityAddressListBean) data
						.getParcelableExtra("extra:get_city_select_area_data");
				mStreetTv.setText(streetData.street_name);
				// Street fields are copied into the existing region bean, which exists because
				// this pick is only reachable after CITY_SELECT.
				mCitySelectData.street_id = streetData.street_id;
				mCitySelectData.street_name = streetData.street_name;
				break;
			}
		}

	}

	/**
	 * Checks name, phone, region, detail and label in that order, showing a toast and returning
	 * false at the first empty one; the street is optional. On success it fills mCitySelectData
	 * with the form values.
	 */
	private boolean judge() {
		String name = mConsigneeEt.getText().toString().trim();
		String phone = mPhoneEt.getText().toString().trim();
		String address = mLocationTv.getText().toString().trim();
		String street = mStreetTv.getText().toString().trim();
		String detail = mStreetDetailTv.getText().toString().trim();
		String label = mLabelTv.getText().toString().trim();

		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(this, "请添加收货人姓名");
			return false;
		}
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(this, "请填写电话号码");
			return false;
		}
		if (TextUtils.isEmpty(address)) {
			ToastUtil.show(this, "请选择所在区域");
			return false;
		}
		if (TextUtils.isEmpty(detail)) {
			ToastUtil.show(this, "请填写地址详细信息");
			return false;
		}
		if (TextUtils.isEmpty(label)) {
			ToastUtil.show(this, "请选择标签类型");
			return false;
		}

		String isDefaultAddress;
		// The checkbox state is sent as "1" for default and "0" otherwise.
		if (bChecked) {
			isDefaultAddress = "1";
		} else {
			isDefaultAddress = "0";
		}

		if (mCitySelectData != null) {
			mCitySelectData.label = mSelectedLabel;
			mCitySelectData.area_info = detail;
			mCitySelectData.is_default = isDefaultAddress;
			// 判断街道是否为空
			if (TextUtils.isEmpty(mCitySelectData.street_name)) {
				// For example, a region text of "AB" with detail "C" gives "ABC", and with street
				// "S" the branch below gives "ABSC".
				mCitySelectData.address = address + detail;
			} else {
				mCitySelectData.address = address + mCitySelectData.street_name + detail;
			}

			mCitySelectData.name = name;
			mCitySelectData.phone = phone;
		}
		return true;
	}
}
