/*
 * Lets the user pay a membership fee. The order arrives in the launching intent under
 * "extra:order_vip", and its pay id and amount are handed to the PayFragment embedded in the
 * layout. The activity registers itself as that fragment's result listener. When payment succeeds
 * it broadcasts REFRESH_MINE and closes.
 */
package com.app.xmmj.shop.activity;

import android.os.Bundle;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.fragment.PayFragment;
import com.app.xmmj.shop.bean.OrderVip;

import java.math.BigDecimal;

/**
 * 会员缴费，提供视图和逻辑，实现会员缴费
 * 
 */
public class MemberOpenPayActivity extends BaseFragmentActivity implements
		PayFragment.OnPayResultListener {

	/** 支付Fragment **/
	private PayFragment mPayFragment;

	private OrderVip mOrderVip;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.member_open_pay_activity);
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void initialize() {
		// The order must be present, because initPayFragment reads pay_id and order_amount from it
		// without a null check.
		mOrderVip = getIntent().getParcelableExtra("extra:order_vip");
		initPayFragment();
	}

	private void initPayFragment() {
		// The fragment is declared in member_open_pay_activity, so this lookup only works after
		// onCreate has set that layout.
		mPayFragment = (PayFragment) getSupportFragmentManager()
				.findFragmentById(R.id.pay_fragment);
		mPayFragment.setOnPayResultListener(this);
		mPayFragment.setSubject("会员缴费");
		mPayFragment.setBody("会员缴费");
		mPayFragment.setConfirmBtnText("确认支付");
		mPayFragment.setPayPurpose("membership_fee");
		mPayFragment.setStore(null);
		// 设置输入付款id号
		mPayFragment.setPayId(mOrderVip.pay_id + "");
		// 设置输入付款金额

		mPayFragment
				.setPayment(new BigDecimal(mOrderVip.order_amount));
	}

	/**
	 * 支付成功回调
	 */
	@Override
	public void onPayResultOk() {
		// The broadcast goes out before finish, so receivers registered for REFRESH_MINE are told
		// about the payment while this screen closes.
		sendBroadcast(BroadCastCode.REFRESH_MINE);
		finish();
	}

	@Override
	public void onPayResultFail(String message) {

	}
}
