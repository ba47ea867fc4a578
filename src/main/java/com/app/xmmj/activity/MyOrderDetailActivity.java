/*
 * Shows the full details of one order. It takes the Order passed in the intent, requests that
 * order's details by its order_id, and fills the screen when the result arrives. A header shows
 * the delivery contact, a footer shows the amount, payment, order number and times, and the list
 * shows the goods. The header and footer are inflated up front but added to the list only inside
 * the success callback. A failed request only shows the message as a toast.
 */
package com.app.xmmj.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyOrderDetailAdapter;
import com.app.xmmj.biz.GetMyOrderDetailBiz;
import com.app.xmmj.shop.bean.Order;

/**
 * 订单详情
 * 
 */

public class MyOrderDetailActivity extends BaseActivity {
	/**
	 * The order handed in by the caller; only its order_id is read, to request the complete
	 * details.
	 */
	private Order mOrder = null;
	private MyOrderDetailAdapter mMyOrderDetailAdapter = null;
	private GetMyOrderDetailBiz mGetMyOrderDetailBiz = null;
	private ListView mListView = null;
	private TextView mContactTv = null;
	private TextView mPhoneTv = null;
	private TextView mAddrTv = null;
	private TextView mTotalTv = null;
	private TextView mPaywayTv = null;
	private TextView mOrderNumTv = null;
	private TextView mArrTimeTv = null;
	private TextView mOrderTimeTv = null;
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.my_order_detail_activity);

	}

	@Override
	protected void findView() {
		// The adapter is created here and attached in initialize, which also relies on mListView
		// being found here first.
		mMyOrderDetailAdapter =new MyOrderDetailAdapter(this);
		mListView = (ListView) findViewById(R.id.list_lv);		
	}

	@Override
	protected void initialize() {
		// The caller must put a parcelable Order under this key, because the request at the end of
		// this method reads its order_id.
		mOrder = getIntent().getParcelableExtra("extra:orderItem");
		mListView.setAdapter(mMyOrderDetailAdapter);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Header and footer are inflated without a parent and held in final locals, so the
		// callback can add them to the list once data arrives.
		final View headerView = inflater.inflate(R.layout.my_order_detail_header, null);
		mContactTv = (TextView) headerView.findViewById(R.id.contact_tv);
		mPhoneTv = (TextView) headerView.findViewById(R.id.phone_tv);
		mAddrTv = (TextView) headerView.findViewById(R.id.addr_tv);

		final View viewFooter = LayoutInflater.from(this).inflate(R.layout.my_order_detail_footer, null);
		mTotalTv = (TextView) viewFooter.findViewById(R.id.total_tv);
		mPaywayTv = (TextView) viewFooter.findViewById(R.id.payway_tv);
		mOrderNumTv = (TextView) viewFooter.findViewById(R.id.order_num_tv);
		mArrTimeTv = (TextView) viewFooter.findViewById(R.id.at_time_tv);
		mOrderTimeTv = (TextView) viewFooter.findViewById(R.id.order_time_tv);
		
		mGetMyOrderDetailBiz = new GetMyOrderDetailBiz(new GetMyOrderDetailBiz.OnGetOrderListener() {
			@Override
			public void onSuccess(Order order) {
				if (order != null) {
					
					// The header is added only when the address list is non-empty and its first
					// entry has an address_id; only that first entry is shown. For example, an
					// order with an empty address list gets no contact block.
					if(CollectionUtil.isEmpty(order.address)==false&&TextUtils.isEmpty(order.address.get(0).address_id)==false){
						mListView.addHeaderView(headerView);
						// Each text falls back to "" when the field is null or empty, so no "null"
						// text is shown.
						mContactTv.setText((TextUtils.isEmpty(order.address.get(0).name)) ? "" : order.address.get(0).name);
						mPhoneTv.setText((TextUtils.isEmpty(order.address.get(0).phone)) ? "" : order.address.get(0).phone);
						mAddrTv.setText((TextUtils.isEmpty(order.address.get(0).address)) ? "" : order.address.get(0).address);
					}
					// Unlike the header, the footer is added for every non-null order.
					mListView.addFooterView(viewFooter);
					mTotalTv.setText((TextUtils.isEmpty(order.order_amount)) ? "" : order.order_amount);
					mPaywayTv.setText((TextUtils.isEmpty(order.pay_type)) ? "" : order.pay_type);
					mOrderNumTv.setText((TextUtils.isEmpty(order.order_sn)) ? "" : order.order_sn);
					mOrderTimeTv.setText((TextUtils.isEmpty(order.add_time)) ? "" : order.add_time);
					
					// An empty spec_value hides the whole arrival-time row (at_layout), rather
					// than leaving a labelled blank.
					if(TextUtils.isEmpty(order.spec_value)){
						viewFooter.findViewById(R.id.at_layout).setVisibility(View.GONE);
					}else{
						mArrTimeTv.setText((TextUtils.isEmpty(order.spec_value)) ? "" : order.spec_value);
					}
					
					// The goods of the order become the list rows below the header.
					mMyOrderDetailAdapter.setDataSource(order.goods);
				}
			}

			@Override
			public void onFail(String msg, int failType) {
				ToastUtil.show(MyOrderDetailActivity.this, msg);
			}
		});

		// The request starts only after the callback is built; results come back through the
		// listener above.
		mGetMyOrderDetailBiz.request(mOrder.order_id);
	}

}
