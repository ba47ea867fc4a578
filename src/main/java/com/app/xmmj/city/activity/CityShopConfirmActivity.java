/*
 * Builds the order-confirmation screen for the checked goods of one store in the cart, then turns
 * them into an order. On start it takes the store id from the intent and loads the default
 * delivery address. It also sends the checked goods to OrderConfirmBiz, whose reply sets the
 * total-price text, syncs cart prices and fills the expandable goods list. The user can pick
 * another address through CitySelectGoodsAddressActivity, with the result coming back in
 * onActivityResult. Submitting calls CityCreateOrderBiz, and on success the ordered goods leave
 * the cart and the pay screen opens.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.AddressInfo;
import com.app.xmmj.city.adapter.CityShopConfirmAdapter;
import com.app.xmmj.city.bean.CityAddressListBean;
import com.app.xmmj.city.bean.CreateOrder;
import com.app.xmmj.city.biz.CityCreateOrderBiz;
import com.app.xmmj.city.biz.GetDefaultAddrBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.activity.GoodsDetailActivity;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.bean.GroupGoods;
import com.app.xmmj.shop.bean.OrderConfirm;
import com.app.xmmj.shop.biz.OrderConfirmBiz;
import com.app.xmmj.utils.CartUtilZjz;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CityShopConfirmActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout mSelectAddressLl;// 选择地址
	private RelativeLayout mConsigneeInformationRl;
	private TextView mLabelTv;
	private TextView mConsigneeName;
	private TextView mConsigneePhone;
	private TextView mConsigneeAddress;
	private ExpandableListView mOrderEv;
	private TextView mGoodsNum;
	private TextView mTotalPrice;
	private TextView mSubmitOrder;

	private CityShopConfirmAdapter mConfirmAdapter;
	private GetDefaultAddrBiz mGetDefaultAddrBiz;

	private GroupGoods mGroupGoods;
	private String mStoreId;
	/**
	 * Address the order is placed with: null until the default-address reply or a picked address
	 * arrives, and replaced by a placeholder with an empty address_id if still null at submit.
	 */
	protected AddressInfo mAddr;

	private OrderConfirmBiz mOrderConfirmBiz;
	private CityCreateOrderBiz mCityCreateOrderBiz;
	private String mComeFrom;

	/**
	 * Only the checked goods of the store, captured once in initialize; they are sent for
	 * confirmation and later deleted from the cart after the order is created.
	 */
	private List<Goods> mGoodsList;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.city_shop_confirm_order);
	}

	@Override
	protected void findView() {
		mSelectAddressLl = (LinearLayout) findViewById(R.id.select_address_ll);
		mConsigneeInformationRl = (RelativeLayout) findViewById(R.id.consignee_information);
		mLabelTv = (TextView) findViewById(R.id.label_tv);
		mConsigneeName = (TextView) findViewById(R.id.consignee_name);
		mConsigneePhone = (TextView) findViewById(R.id.consignee_phone);
		mConsigneeAddress = (TextView) findViewById(R.id.consignee_address);
		mOrderEv = (ExpandableListView) findViewById(R.id.order_el);
		mGoodsNum = (TextView) findViewById(R.id.goods_num);
		mTotalPrice = (TextView) findViewById(R.id.total_price);
		mSubmitOrder = (TextView) findViewById(R.id.submit_order);

		mSelectAddressLl.setOnClickListener(this);
		mConsigneeInformationRl.setOnClickListener(this);
		mSubmitOrder.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mStoreId = getIntent().getStringExtra("extra:shop_id");
		mComeFrom = getIntent().getStringExtra("extra:comefrom");

		mConfirmAdapter = new CityShopConfirmAdapter(this);
		mOrderEv.setAdapter(mConfirmAdapter);
		// Returning true consumes group clicks, so the groups that initUi expands cannot be
		// collapsed by tapping them.
		mOrderEv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

		// Must run before the confirm request below, because it creates mOrderConfirmBiz; it also
		// starts the default-address fetch.
		initBiz();

		mGroupGoods = CartUtilZjz.getInstance()
				.getGroupGoodsByStoreIdWhitchSelectedZjz(mStoreId);
		mGoodsNum.setText("共" + mGroupGoods.num + "件商品");

		mGoodsList = new ArrayList<Goods>();
		for (Goods goods : mGroupGoods.goods) {
			if (goods.checked) {
				mGoodsList.add(goods);
			}
		}
		mOrderConfirmBiz.request(mStoreId, mGoodsList);
	}

	private void initBiz() {
		// 获得默认地址
		mGetDefaultAddrBiz = new GetDefaultAddrBiz(
				new GetDefaultAddrBiz.OnGetDefaultAddrListener() {
					@Override
					public void onSuccess(AddressInfo addr) {
						// A null address means the user has no default, so the select-address
						// prompt is shown instead of the consignee block.
						if (addr != null) {
							mAddr = addr;
							updateAddressUI();
						} else {
							mSelectAddressLl.setVisibility(View.VISIBLE);
							mConsigneeInformationRl.setVisibility(View.GONE);
						}

					}

					@Override
					public void onFail(String detail, int errorNo) {
						ToastUtil.show(CityShopConfirmActivity.this, detail);
					}
				});

		mGetDefaultAddrBiz.request();

		mCityCreateOrderBiz = new CityCreateOrderBiz(new CityCreateOrderBiz.OnCreateListener() {

			@Override
			public void onSuccess(CreateOrder order) {
				sendBroadcast(BroadCastCode.REFRESH);
				sendBroadcast(BroadCastCode.DEL_GOODS);

				// Cart removal happens only after the server accepted the order; the screen then
				// finishes so going back does not return to an already-submitted confirmation.
				for (Goods goods : mGoodsList) {
					CartUtilZjz.getInstance().deleteGoodsFromCartZjz(
							goods.goods_id);
				}

				Intent intent = new Intent(CityShopConfirmActivity.this,
						CityServicePayActivity.class);
				intent.putExtra("extra:orderItem", order);
				intent.putExtra("extra:comefrom", mComeFrom);
				startActivity(intent);
				CityShopConfirmActivity.this.finish();

			}

			@Override
			public void onFail(String detail, int errorNo) {
				ToastUtil.show(CityShopConfirmActivity.this, detail);
			}
		});

		mOrderConfirmBiz = new OrderConfirmBiz(new OrderConfirmBiz.OnListener() {

			@Override
			public void onSuccess(OrderConfirm orderConfirm) {
				if (orderConfirm != null) {
					// 总价算法，有满减时：实际付款（满xx减xx）
					if (TextUtils.isEmpty(orderConfirm.price)
							|| TextUtils.isEmpty(orderConfirm.amount)
							|| new BigDecimal(orderConfirm.price)
									.compareTo(new BigDecimal("0")) == 0
							|| new BigDecimal(orderConfirm.amount)
									.compareTo(new BigDecimal("0")) == 0) {

						mTotalPrice.setText("¥" + orderConfirm.pay_amount);
					} else {
						mTotalPrice.setText("¥"
								+ orderConfirm.pay_amount
								+ "（满"
								+ removeZeroAfterDecimalPoint(orderConfirm.price)
								+ "减"
								+ removeZeroAfterDecimalPoint(orderConfirm.amount)
								+ "）");
					}

					// 将购物车中的相关信息进行更新
					for (Goods goods : orderConfirm.goods) {
						// Each goods item the server returned is compared by goods_pay_price with
						// the cart copy; on a difference the cart price is overwritten and a
						// refresh broadcast is sent for that item.
						if (CartUtilZjz.getInstance()
								.getGoodsZjz(goods.goods_id).goods_pay_price
								.compareTo(goods.goods_pay_price) != 0) {
							CartUtilZjz
									.getInstance()
									.updateGoodsPayPrice(goods.goods_id,
											goods.goods_pay_price + "");
							sendBroadcast(BroadCastCode.REFRESH_CITY_SHOP_GOODS_LIST);
						}
					}

					// Runs after the cart sync so the adapter reads the updated prices from the
					// cart.
					initUi();
				}
			}

			@Override
			public void onFail(String detail, int errorNo) {
				ToastUtil.show(CityShopConfirmActivity.this, detail);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;
		case R.id.submit_order:
			// 生成订单
			if (mAddr == null) {
				mAddr = new AddressInfo();
				mAddr.name = "无";
				mAddr.phone = "";
				mAddr.label = "";
				mAddr.address = "";
				mAddr.is_default = "";
				mAddr.address_id = "";
			}
			// The store group is read again at submit time, and its goods list, not mGoodsList, is
			// what the create-order request receives.
			GroupGoods gg = CartUtilZjz.getInstance()
					.getGroupGoodsByStoreIdWhitchSelectedZjz(mStoreId);
			mCityCreateOrderBiz.request(gg.goods, mAddr.address_id);
			break;
		case R.id.select_address_ll:// 选择地址
		case R.id.consignee_information:
			// Both the empty prompt and the filled consignee block open the same address picker.
			startActivityForResult(CitySelectGoodsAddressActivity.class, ActivityRequestCode.SELECT_POST_ADDRESS);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ActivityRequestCode.SELECT_POST_ADDRESS:

				if (data == null) {
					// 未带回地址时重新获取默认地址
					mGetDefaultAddrBiz.request();
				} else {
					// The picked list bean is copied field by field into an AddressInfo so the
					// rest of the screen works with a single address type.
					CityAddressListBean addressData = data
							.getParcelableExtra("extra:choosed_address_info");

					AddressInfo addressInfo = new AddressInfo();
					addressInfo.name = addressData.name;
					addressInfo.phone = addressData.phone;
					addressInfo.label = addressData.label;
					addressInfo.address = addressData.address;
					addressInfo.is_default = addressData.is_default;
					addressInfo.address_id = addressData.address_id;

					mAddr = addressInfo;
					updateAddressUI();
				}

				break;

			default:
				break;
			}
		}
	}

	// 更新地址显示
	private void updateAddressUI() {
		// Details are shown only when id, name and address are all non-empty; otherwise the select
		// prompt stays visible.
		if (TextUtils.isEmpty(mAddr.address_id)
				|| TextUtils.isEmpty(mAddr.name)
				|| TextUtils.isEmpty(mAddr.address)) {
			mSelectAddressLl.setVisibility(View.VISIBLE);
			mConsigneeInformationRl.setVisibility(View.GONE);
		} else {
			mSelectAddressLl.setVisibility(View.GONE);
			mConsigneeInformationRl.setVisibility(View.VISIBLE);

			mLabelTv.setText(mAddr.label);
			mConsigneeName.setText("收货人：" + mAddr.name);
			mConsigneePhone.setText(mAddr.phone);
			mConsigneeAddress.setText("收货地址：" + mAddr.address);
		}

	}

	private void initUi() {
		// The adapter takes a list of groups, but this screen always holds exactly one, the
		// selected goods of mStoreId.
		final List<GroupGoods> groupGoodsList = new ArrayList<GroupGoods>();
		groupGoodsList.add(CartUtilZjz.getInstance()
				.getGroupGoodsByStoreIdWhitchSelectedZjz(mStoreId));
		mConfirmAdapter.setDataSource(groupGoodsList);
		for (int i = 0; i < mConfirmAdapter.getGroupCount(); i++) {
			mOrderEv.expandGroup(i);
		}

		// 点击子项进入商品详情
		mOrderEv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(CityShopConfirmActivity.this,
						GoodsDetailActivity.class);
				intent.putExtra("extra:goods_id",
						groupGoodsList.get(groupPosition).goods
								.get(childPosition).goods_id);
				startActivity(intent);
				// Returning false leaves the click unconsumed after the detail screen has been
				// started.
				return false;
			}
		});
	}

	/**
	 * 去除小数点后面末尾所有0，如果小数点后面全是0，则返回整数
	 * 
	 * @param str
	 *            原字符串
	 */
	private String removeZeroAfterDecimalPoint(String str) {
		// Splits at the first dot, trims trailing zeros from the first digit run after it and
		// keeps a following run of CJK characters; e.g. "12.50元" becomes "12.5元".
		String result = str;
		if (str.contains(".")) {
			String[] tempArry = str.split("\\.");
			String zero = "";
			String number = "";
			String letter = "";
			if (tempArry.length >= 2) {
				// 获取小数点后面的数字和汉字
				String pattern = "[\\u4e00-\\u9fa5]+|\\d+";
				Pattern r = Pattern.compile(pattern);
				zero = tempArry[0];
				int count = 0;
				Matcher m = r.matcher(tempArry[1]);
				while (m.find()) {
					if (count == 0) {
						number = m.group();
						if (isNumeric(number)) {
							while (number.length() > 0
									&& String.valueOf(
											number.charAt(number.length() - 1))
											.equals("0")) {
								number = number.substring(0,
										number.length() - 1);
							}
						}
					} else if (count == 1) {
						letter = m.group();
					}
					count++;
				}
			}

			// For "100.00" the digit run "00" trims to empty, so only the integer part "100" plus
			// any trailing characters remains.
			if (TextUtils.isEmpty(number)) {// 如果数字是空，则为纯字母
				result = zero + letter;
			} else {
				result = zero + "." + number + letter;
			}
		}
		return result;
	}

	/**
	 * The pattern accepts any string of ASCII digits, the empty string included.
	 */
	private boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

}
