/*
 * Shows one shop order to the seller and offers the actions that fit its state. initialize reads
 * an Order from the intent and requests the full order by its order_id. On success the goods go to
 * the adapter, the address is attached to the order, the order is stored in mOrder, and updateUI
 * fills in the consignee, quantities and amounts. updateUI also uses seller_status, and for
 * refunds drawback_status, to decide which action rows are visible. onClick sends taps on those
 * rows to ShopOrderStatusUtils, and either order-status broadcast closes the screen.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.AddressInfo;
import com.app.xmmj.city.bean.CityOrderBean;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.adapter.MyShopOrderDetailAdapter;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.bean.Order;
import com.app.xmmj.shop.biz.GetMyShopOrderDetailBiz;
import com.app.xmmj.shop.biz.ShopOrderStatusUtils;
import com.app.xmmj.utils.StringUtils;
import com.app.xmmj.widget.moments.CustomMomentsReplyListView;

/**
 * Description: 订单详情
 */
public class MyShopOrderDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * updateUI writes the buyer's name into this view, not a store name.
	 */
	private TextView mStoreNameTv;
	private TextView mConsigneeNameTv;// 收货人
	private TextView mConsigneeAddressTv;// 收货地址
	private TextView mConsigneePhoneTv;// 手机号码
	private CustomMomentsReplyListView mOrderDetailListview;
	private TextView mGoodsNumberTv;// 共几件商品
	private TextView mGoodsMoneyTv;// 商品总金额
	private TextView mOrderNumberTv;// 订单编号
	private TextView mOrderTimeTv;// 下单时间
	/**
	 * Only status 1 writes text here, from cancel_time; no code in this class changes its
	 * visibility.
	 */
	private TextView mCancelOrderLastTimeTv;// 取消订单剩余时间
	private TextView mRefundLastTimeTv;// 退款剩余时间
	/**
	 * Holds the order's status label; updateUI makes it visible once an order is loaded and sets
	 * its text per status.
	 */
	private Button mIsPayedBtn;
	/**
	 * Hidden for statuses 3 and 7 and for some refund outcomes; nothing in this class makes it
	 * visible again.
	 */
	private LinearLayout mOrderStatusRela; // 订单状态
	private ImageView mMessageIv; // 私信
	/** 删除订单 */
	private RelativeLayout mDeleOrderRela;
	private TextView mDeleOrderTv;
	/** 立即发货 */
	private RelativeLayout mImmediateDeliveryRela;
	/** 拒绝退款 */
	private RelativeLayout mRefuseReFundRela;
	/** 立即接单 */
	private RelativeLayout mImmediateAcceptRela;
	/** 查看评价 */
	private RelativeLayout mAddPrRela;
	/** 确认退款 */
	private RelativeLayout mSureRefundRela;
	private MyShopOrderDetailAdapter mAdapter;
	/**
	 * Stays null until the first successful response; updateUI and onClick return early while it
	 * is null.
	 */
	private CityOrderBean mOrder;
	private ShopOrderStatusUtils mOrderUtils;
	/** 立减 */
	private RelativeLayout mReduceRela;
	private TextView mReduceTv;
	/** 会员折扣 */
	private RelativeLayout mMemberRela;
	private TextView mMemberTv;
	/** 店铺折扣 */
	private RelativeLayout mDiscountRela;
	private TextView mDiscountTv;
	/** 优惠 */
	private TextView mPreferentialTv;

	private GetMyShopOrderDetailBiz mBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.my_shop_order_detail_activity);

	}

	@Override
	protected void findView() {
		mConsigneeNameTv = (TextView) findViewById(R.id.consignee_name_tv);
		mConsigneePhoneTv = (TextView) findViewById(R.id.consignee_phone_tv);
		mIsPayedBtn = (Button) findViewById(R.id.is_payed_btn);
		mConsigneeAddressTv = (TextView) findViewById(R.id.consignee_address_tv);
		mStoreNameTv = (TextView) findViewById(R.id.store_name_tv);
		mOrderDetailListview = (CustomMomentsReplyListView) findViewById(R.id.order_detail_listview);
		mCancelOrderLastTimeTv = (TextView) findViewById(R.id.cancel_order_time_tv);
		mRefundLastTimeTv = (TextView) findViewById(R.id.refund_time_tv);
		mMessageIv = (ImageView) findViewById(R.id.message_iv);
		mGoodsNumberTv = (TextView) findViewById(R.id.goods_number_tv);
		mGoodsMoneyTv = (TextView) findViewById(R.id.goods_money_tv);
		mOrderNumberTv = (TextView) findViewById(R.id.order_number_tv);
		mOrderTimeTv = (TextView) findViewById(R.id.order_time_tv);
		/* 订单状态 */
		mOrderStatusRela = (LinearLayout) findViewById(R.id.order_pay_status_rela);
		/* 删除订单 */
		mDeleOrderRela = (RelativeLayout) findViewById(R.id.dele_order_rela);
		mDeleOrderTv = (TextView) findViewById(R.id.dele_order_tv);
		mDeleOrderRela.setOnClickListener(this);
		/* 立即发货 */
		mImmediateDeliveryRela = (RelativeLayout) findViewById(R.id.immediate_delivery_rela);
		mImmediateDeliveryRela.setOnClickListener(this);
		/* 拒绝退款 */
		mRefuseReFundRela = (RelativeLayout) findViewById(R.id.refuse_refund_rela);
		mRefuseReFundRela.setOnClickListener(this);
		/* 立即接单 */
		mImmediateAcceptRela = (RelativeLayout) findViewById(R.id.immediate_accept_rela);
		mImmediateAcceptRela.setOnClickListener(this);
		/* 查看评价 */
		mAddPrRela = (RelativeLayout) findViewById(R.id.look_pr_rela);
		mAddPrRela.setOnClickListener(this);
		/* 确认退款 */
		mSureRefundRela = (RelativeLayout) findViewById(R.id.sure_refund_rela);
		mSureRefundRela.setOnClickListener(this);
		mMessageIv.setOnClickListener(this);
		mOrderDetailListview.setOnItemClickListener(this);
		mOrderDetailListview.setOnItemClickListener(this);

		mReduceRela = (RelativeLayout) findViewById(R.id.reduce_rl);
		mReduceTv = (TextView) findViewById(R.id.reduce_tv);
		mMemberRela = (RelativeLayout) findViewById(R.id.member_rl);
		mMemberTv = (TextView) findViewById(R.id.member_tv);
		mDiscountRela = (RelativeLayout) findViewById(R.id.discount_rl);
		mDiscountTv = (TextView) findViewById(R.id.discount_tv);
		mPreferentialTv = (TextView) findViewById(R.id.preferential_tv);
	}

	@Override
	protected void initialize() {
		// The "extra:orderItem" extra must be present, because its order_id is read at the end of
		// initialize.
		Order orderItem = (Order) getIntent().getParcelableExtra("extra:orderItem");
		mOrderUtils = new ShopOrderStatusUtils();
		// Only the first call creates and attaches the adapter; a repeated call just asks the
		// existing one to redraw.
		if (mAdapter == null) {
			mAdapter = new MyShopOrderDetailAdapter(this);
			mOrderDetailListview.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		mBiz = new GetMyShopOrderDetailBiz(new GetMyShopOrderDetailBiz.OnGetOrderListener() {
			@Override
			public void onSuccess(CityOrderBean order, AddressInfo address) {
				// A null order, or one with no goods, is ignored. mOrder keeps its earlier value,
				// which on first load is null, so the action rows do nothing.
				if (order != null && !CollectionUtil.isEmpty(order.goods)) {
					mAdapter.setDataSource(order.goods);
					mOrder = order;
					// The address is stored on the order so that updateUI reads everything from
					// mOrder.
					mOrder.address = address;
					updateUI();
				}
			}

			@Override
			public void onFail(String error, int errorCode) {
				ToastUtil.show(MyShopOrderDetailActivity.this, error);
			}
		});
		mBiz.request(orderItem.order_id);
	}

	private void updateUI() {
		if (mOrder == null) {
			return;
		}
		if (mOrder.address != null) {
			mConsigneeNameTv.setText(mOrder.address.name);
			mConsigneePhoneTv.setText(mOrder.address.phone);
			mConsigneeAddressTv.setText("收货地址：" + mOrder.address.address);
		}
		mStoreNameTv.setText(mOrder.buyer_name);

		// The refund countdown is shown only for seller_status "5" with drawback_status "1" and a
		// non-null drawback_time; every other combination hides it.
		if (mOrder.seller_status != null
				&& mOrder.seller_status.equals("5")
				&& mOrder.drawback != null
				&& mOrder.drawback.drawback_status != null
				&& mOrder.drawback.drawback_status.equals("1")
				&& mOrder.drawback.drawback_time != null) {
			mRefundLastTimeTv.setVisibility(View.VISIBLE);
			mRefundLastTimeTv.setText("退款倒计时" + mOrder.drawback.drawback_time);
		} else {
			mRefundLastTimeTv.setVisibility(View.GONE);
		}
		if (mOrder.goods != null) {
			// Adds up goods_num across the items, so quantities 2 and 3 give "共5件商品".
			int shipQuantity = 0;
			for (int i = 0; i < mOrder.goods.size(); i++) {
				shipQuantity += mOrder.goods.get(i).goods_num;
			}
			mGoodsNumberTv.setText("共" + shipQuantity + "件商品");
		}

		if (TextUtils.isEmpty(mOrder.pay_amount.toString())) {
			mGoodsMoneyTv.setText("");
		} else {
			mGoodsMoneyTv.setText("¥" + mOrder.pay_amount);
			// The order total comes first and the paid amount second. Whatever subtract returns is
			// shown as "(优惠¥…)", and an empty result clears the label.
			String discount = StringUtils.subtract(mOrder.order_amount.toString(),
					mOrder.pay_amount.toString());
			if (TextUtils.isEmpty(discount)) {
				mPreferentialTv.setText("");
			} else {
				mPreferentialTv.setText("(优惠¥" + discount + ")");
			}
		}

		// Each of the three discount rows is shown only when its string parses to a float above
		// zero: "0" or "0.00" hides the row and "5" shows "-¥5". A non-numeric string makes
		// Float.valueOf throw NumberFormatException.
		if (!TextUtils.isEmpty(mOrder.amount)
				&& Float.valueOf(mOrder.amount) > 0) {
			mReduceRela.setVisibility(View.VISIBLE);
			mReduceTv.setText("-¥" + mOrder.amount);
		} else {
			mReduceRela.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mOrder.card_amount)
				&& Float.valueOf(mOrder.card_amount) > 0) {
			mMemberRela.setVisibility(View.VISIBLE);
			mMemberTv.setText("-¥" + mOrder.card_amount);
		} else {
			mMemberRela.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mOrder.discount_amount)
				&& Float.valueOf(mOrder.discount_amount) > 0) {
			mDiscountRela.setVisibility(View.VISIBLE);
			mDiscountTv.setText("-¥" + mOrder.discount_amount);
		} else {
			mDiscountRela.setVisibility(View.GONE);
		}
		mOrderNumberTv.setText(mOrder.order_sn);
		mOrderTimeTv.setText(mOrder.add_time);

		// The label is made visible before the status is checked, so a null seller_status returns
		// here with the label visible but its text unchanged.
		mIsPayedBtn.setVisibility(View.VISIBLE);
		if (mOrder.seller_status == null) {
			return;
		}
		// A seller_status that isn't an integer throws NumberFormatException. An integer outside 0
		// to 7 matches no case and leaves every action row as the layout had it.
		switch (Integer.valueOf(mOrder.seller_status)) {
		case 0:
			// 已取消
			mIsPayedBtn.setText("已取消");
			// 删除订单
			mDeleOrderRela.setVisibility(View.VISIBLE);
			// 立即发货
			mImmediateDeliveryRela.setVisibility(View.GONE);
			// 拒绝退款
			mRefuseReFundRela.setVisibility(View.GONE);
			// 立即接单
			mImmediateAcceptRela.setVisibility(View.GONE);
			// 查看评价
			mAddPrRela.setVisibility(View.GONE);
			// 确认退款
			mSureRefundRela.setVisibility(View.GONE);
			break;
		// 待付款
		case 1:
			// 待付款
			mIsPayedBtn.setText("待付款");
			// 删除订单
			mDeleOrderRela.setVisibility(View.VISIBLE);
			// 立即发货
			mImmediateDeliveryRela.setVisibility(View.GONE);
			// 拒绝退款
			mRefuseReFundRela.setVisibility(View.GONE);
			// 立即接单
			mImmediateAcceptRela.setVisibility(View.GONE);
			// 查看评价
			mAddPrRela.setVisibility(View.GONE);
			// 确认退款
			mSureRefundRela.setVisibility(View.GONE);
			// 取消订单
			mDeleOrderRela.setBackgroundResource(R.drawable.cancel_order_btn_bg);
			// Opaque ARGB colour 0xFF333333.
			mDeleOrderTv.setTextColor(0xFF333333);
			// For status 1 the delete row is restyled and relabelled as a cancel button. onClick
			// has no branch for status "1", so these taps fall through to cancelOrder.
			mDeleOrderTv.setText("取消订单");
			// 取消订单剩余时间
			mCancelOrderLastTimeTv.setText(mOrder.cancel_time + "后取消订单");
			break;
		// 已付款
		case 2:
			// 待发货
			mIsPayedBtn.setText("已付款");
			// 删除订单
			mDeleOrderRela.setVisibility(View.VISIBLE);
			// For status 2 the same delete row is relabelled "退款", and onClick sends a tap on it
			// to sureRefund.
			mDeleOrderTv.setText("退款");
			// 立即发货
			mImmediateDeliveryRela.setVisibility(View.VISIBLE);
			// 拒绝退款
			mRefuseReFundRela.setVisibility(View.GONE);
			// 立即接单
			mImmediateAcceptRela.setVisibility(View.GONE);
			// 查看评价
			mAddPrRela.setVisibility(View.GONE);
			// 确认退款
			mSureRefundRela.setVisibility(View.GONE);
			break;
		// 已发货
		case 3:
			// Once shipped, the whole action container is hidden, so the individual rows no longer
			// matter.
			mIsPayedBtn.setText("已发货");
			// 待收货
			mOrderStatusRela.setVisibility(View.GONE);
			break;
		// 已完成
		case 4:
			// 交易完成
			mIsPayedBtn.setText("交易完成");
			// The evaluation row is shown only when buyer_status is "5". Otherwise the container
			// is hidden and the method returns.
			if (mOrder.buyer_status != null
					&& mOrder.buyer_status.equals("5")) {
				// 删除
				mDeleOrderRela.setVisibility(View.GONE);
				// 立即发货
				mImmediateDeliveryRela.setVisibility(View.GONE);
				// 拒绝退款
				mRefuseReFundRela.setVisibility(View.GONE);
				// 立即接单
				mImmediateAcceptRela.setVisibility(View.GONE);
				// 评价显示
				mAddPrRela.setVisibility(View.VISIBLE);
				// 确认退款
				mSureRefundRela.setVisibility(View.GONE);

			} else {
				mOrderStatusRela.setVisibility(View.GONE);
				return;
			}

			break;
		case 5:
			if (mOrder == null) {
				return;
			}
			// Status 5 with no drawback object or drawback status leaves the buttons as they were.
			if (mOrder.drawback == null || mOrder.drawback.drawback_status == null) {
				return;
			}
			// Drawback status 1 shows the refuse and confirm refund rows, 2 hides the container,
			// and 3 shows only the delete row. Any other value leaves the rows as they were.
			switch (Integer.valueOf(mOrder.drawback.drawback_status)) {
			// 退款申请中
			case 1:
				mIsPayedBtn.setText("申请退款中");
				// 隐藏删除订单
				mDeleOrderRela.setVisibility(View.GONE);
				// 隐藏立即发货
				mImmediateDeliveryRela.setVisibility(View.GONE);
				// 显示拒绝退款
				mRefuseReFundRela.setVisibility(View.VISIBLE);
				// 隐藏立即接单
				mImmediateAcceptRela.setVisibility(View.GONE);
				// 隐藏查看评价
				mAddPrRela.setVisibility(View.GONE);
				// 显示确认退款
				mSureRefundRela.setVisibility(View.VISIBLE);
				break;
			// 商家拒绝退款
			case 2:
				mIsPayedBtn.setText("卖家拒绝退款");
				mOrderStatusRela.setVisibility(View.GONE);
				break;
			// 已退款
			case 3:
				mIsPayedBtn.setText("已退款");
				// 删除订单
				mDeleOrderRela.setVisibility(View.VISIBLE);
				// 立即发货
				mImmediateDeliveryRela.setVisibility(View.GONE);
				// 拒绝退款
				mRefuseReFundRela.setVisibility(View.GONE);
				// 立即接单
				mImmediateAcceptRela.setVisibility(View.GONE);
				// 查看评价
				mAddPrRela.setVisibility(View.GONE);
				// 确认退款
				mSureRefundRela.setVisibility(View.GONE);
				break;
			}
			break;
		case 6:
			if (mOrder == null) {
				return;
			}
			if (mOrder.drawback.drawback_status == null) {
				return;
			}
			// Status 6 handles only drawback statuses 2 and 3, in the same way as status 5. Any
			// other value, including 1, leaves the rows untouched.
			switch (Integer.valueOf(mOrder.drawback.drawback_status)) {
			// 商家拒绝退款
			case 2:
				mIsPayedBtn.setText("卖家拒绝退款");
				mOrderStatusRela.setVisibility(View.GONE);
				break;
			// 已退款
			case 3:
				mIsPayedBtn.setText("已退款");
				// 删除订单
				mDeleOrderRela.setVisibility(View.VISIBLE);
				// 立即发货
				mImmediateDeliveryRela.setVisibility(View.GONE);
				// 拒绝退款
				mRefuseReFundRela.setVisibility(View.GONE);
				// 立即接单
				mImmediateAcceptRela.setVisibility(View.GONE);
				// 查看评价
				mAddPrRela.setVisibility(View.GONE);
				// 确认退款
				mSureRefundRela.setVisibility(View.GONE);
				break;
			}
			break;
		// 售后完成
		case 7:
			// After-sales completion hides the action container and offers no further action.
			mIsPayedBtn.setText("售后完成");
			mOrderStatusRela.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until an order has loaded, since every branch reads fields of mOrder.
		if (mOrder == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.dele_order_rela:
			// This deletes for status "0", or for "5" or "6" whose drawback status is 3; drawback
			// is read only in the second case.
			if (mOrder.seller_status != null
					&& (mOrder.seller_status.equals("0")
					|| (mOrder.seller_status.equals("5") || mOrder.seller_status.equals("6"))
					&& mOrder.drawback != null
					&& "3".equals(mOrder.drawback.drawback_status))) {
				// Statuses not matched here or by the "2" branch, including "1" and a "5" or "6"
				// without drawback status 3, fall through to cancelOrder in the final else.
				mOrderUtils.deleOrder(MyShopOrderDetailActivity.this, v,
						mOrder.order_id, "0", mOrder.store_id);
			} else if (mOrder.seller_status != null
					&& mOrder.seller_status.equals("2")) {
				// 退款
				mOrderUtils.sureRefund(MyShopOrderDetailActivity.this,
						mOrder.order_id, mOrder.store_id);
			} else {
				// 取消订单
				mOrderUtils.cancelOrder(this, v, mOrder.order_id,
						"0", mOrder.store_id);
			}
			break;
		case R.id.immediate_delivery_rela:
			// 立即发货
			ShopOrderStatusUtils.immediaDelivery(this, mOrder.order_id,
					mOrder.store_id);
			break;
		case R.id.refuse_refund_rela:
			// 拒绝退款
			mOrderUtils.refuseRefund(this, mOrder.order_id, mOrder.store_id);
			break;
		case R.id.look_pr_rela:
			// 查看评价
			ShopOrderStatusUtils.lookEvaluation(this, mOrder.store_id);
			break;
		case R.id.sure_refund_rela:
			// 确认退款
			mOrderUtils.sureRefund(this, mOrder.order_id, mOrder.store_id);
			break;
		case R.id.message_iv:
			// 私信
			ShopOrderStatusUtils.message(this, mOrder.buyer_member_id,
					mOrder.buyer_name);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the product page for the tapped goods line, passing only its goods_id.
		Goods item = (Goods) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.setClass(this, GoodsDetailActivity.class);
		intent.putExtra("extra:goods_id", item.goods_id);
		startActivity(intent);
	}

	@Override
	protected void onReceiveBroadcast(int type) {
		// Either status broadcast closes this screen instead of requesting the order again, so it
		// never shows a stale status after a change.
		switch (type) {
		case BroadCastCode.CITY_ORDER_UPDATE_STATUS:
		case BroadCastCode.SHOP_ORDER_UPDATE_STATUS:
			finish();
			break;
		}
	}

}
