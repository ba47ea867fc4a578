/*
 * Binds each buyer order to one list row. A row's views are looked up once and kept in a Holder,
 * the order's goods go into a nested list with its own adapter, and buyer_status picks which
 * action panels are shown: delete, pay, receive, evaluate or finished. Each action button gets the
 * order as its tag and this adapter as its click listener, so onClick reads the order back from
 * the tapped view and passes it to CityOrderStatusUtils by view id. Taps on a goods line go
 * instead to the OrderListener set through cityUpdateOrderStatus, with the row position and the
 * goods index.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.CityOrderBean;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.city.biz.CityOrderStatusUtils;
import com.app.xmmj.utils.StringUtils;
import com.app.xmmj.widget.moments.CustomMomentsReplyListView;

/**
 * 买家的订单列表，按订单状态显示不同操作
 *
 */
public class CityOrderWaitPayAdapter extends BaseAbsAdapter<CityOrderBean> implements View.OnClickListener {
	/**
	 * Receives goods-line taps. It stays null until cityUpdateOrderStatus is called, and taps are
	 * ignored while it is null.
	 */
	private OrderListener mListener;
	/**
	 * Holder of the row being bound. It is reassigned at the start of every getView call, so it
	 * only refers to the current row during that call.
	 */
	private Holder mHolder = null;
	public CityOrderWaitPayAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final CityOrderBean cityOrderBean = getItem(position);

		// A new row inflates the layout and looks up each view once. The holder is stored as the
		// view's tag so that recycled rows can skip findViewById.
		if (convertView == null) {
			mHolder = new Holder();
			view = mInflater.inflate(R.layout.order_wait_pay_item, null);
			mHolder.storeNameTv = (TextView) view
					.findViewById(R.id.store_name_tv);
			mHolder.payStatusTv = (TextView) view
					.findViewById(R.id.pay_status_tv);
			mHolder.orderListview = (CustomMomentsReplyListView) view
					.findViewById(R.id.order_listview);
			mHolder.messageIv = (ImageView) view.findViewById(R.id.message_iv);
			mHolder.goodsNumberTv = (TextView) view
					.findViewById(R.id.goods_number_tv);
			mHolder.goodsMoneyTv = (TextView) view
					.findViewById(R.id.goods_money_tv);
			mHolder.preferentialTv = (TextView) view
					.findViewById(R.id.preferential_tv);
			//删除订单
			mHolder.deleOrderRela = (RelativeLayout) view
					.findViewById(R.id.dele_order_rela);
			//待付款
			mHolder.waitPayStatusRela = (RelativeLayout) view
					.findViewById(R.id.order_wait_pay_status_rela);
			mHolder.waitPayCancelOrderRela = (RelativeLayout) view
					.findViewById(R.id.wait_pay_cancel_order_rela);
			mHolder.waitPayDeliveryRela = (RelativeLayout) view
					.findViewById(R.id.wait_pay_immediate_payment_rela);
			mHolder.unPayLastTime = (TextView) view.findViewById(R.id.last_time_tv);
			//待收货
			mHolder.waitReceiveStatusRela = (RelativeLayout) view
					.findViewById(R.id.order_wait_receive_status_rela);
			mHolder.waitReceiveSureRela = (RelativeLayout) view
					.findViewById(R.id.wait_receive_sure_rela);
			mHolder.waitReceiveRefundRela = (RelativeLayout) view
					.findViewById(R.id.wait_receive_refund_rela);
			//待评价
			mHolder.waitEvaluationStatusRela = (RelativeLayout) view
					.findViewById(R.id.order_wait_evaluation_status_rela);

			mHolder.waitEvaluationAddRela = (RelativeLayout) view
					.findViewById(R.id.wait_evaluation_add_rela);
			mHolder.waitEvaluationAddTv = (TextView) view
					.findViewById(R.id.wait_evaluation_sure_tv);
			mHolder.waitEvaluationDeleRela = (RelativeLayout) view
					.findViewById(R.id.wait_evaluation_dele_rela);
			mHolder.waitEvaluationRefundRela = (RelativeLayout) view
					.findViewById(R.id.wait_evaluation_refund_rela);
			//交易已完成
			mHolder.waitFinishStatusRela = (RelativeLayout) view.findViewById(R.id.order_finish_status_rela);

			mHolder.waitFinishDeleRela = (RelativeLayout) view
					.findViewById(R.id.wait_finish_dele_rela);
			mHolder.waitFinishRefundRela = (RelativeLayout) view
					.findViewById(R.id.wait_finish_refund_rela);
			//售后中
			mHolder.waitRefundStatusRela  = (RelativeLayout)view
					.findViewById(R.id.order_wait_refund_status_rela);
			//售后已关闭
			mHolder.waitRefundCloseStatusRela = (RelativeLayout)view
					.findViewById(R.id.wait_refund_close_rela);
			view.setTag(mHolder);
		} else {
			view = convertView;
			// A recycled row reuses the holder it was given when it was first inflated.
			mHolder = (Holder) view.getTag();
		}
		// A null item returns the row unchanged, so a recycled row keeps whatever order it last
		// showed.
		if(cityOrderBean==null)
			return  view;

		mHolder.storeNameTv.setText(TextUtils.isEmpty(cityOrderBean.store_name)?"":cityOrderBean.store_name);

		// A new goods adapter is made on every bind, so the nested list shows this order's goods
		// rather than those of the row's previous order.
		CityOrderManageOrderItemAdapter adapter = new CityOrderManageOrderItemAdapter(
				mContext);
		mHolder.orderListview.setAdapter(adapter);
		adapter.setDataSource(cityOrderBean.goods);
          // buyer_status is parsed as an integer and used directly as an index into
          // buyer_order_status, so it must be numeric and inside that array; for example "3"
          // selects the fourth label. Statuses 5, 6 and 7 below overwrite this text.
          mHolder.payStatusTv.setText(mContext.getResources().getStringArray(R.array.buyer_order_status)[Integer.valueOf(cityOrderBean.buyer_status)]);
		//设置总的应付金额
		mHolder.goodsMoneyTv
				.setText("¥"+cityOrderBean.total_pay_amount);
		// The discount text comes from StringUtils.subtract on order_amount and total_pay_amount.
		// An empty result clears it; any other result is wrapped as (优惠¥…).
		if(cityOrderBean.total_pay_amount != null && cityOrderBean.order_amount != null){
			mHolder.goodsMoneyTv
					.setText("¥"+cityOrderBean.total_pay_amount);

			String preferential_amount = StringUtils.subtract(cityOrderBean.order_amount.toString(),cityOrderBean.total_pay_amount.toString());

			if(TextUtils.isEmpty(preferential_amount)){
				mHolder.preferentialTv
						.setText("");
			}else{
				mHolder.preferentialTv
						.setText("(优惠¥"+preferential_amount+")");
			}

		}else{
			// Without both amounts, the total text is cleared, overriding the value set just
			// above.
			mHolder.goodsMoneyTv
					.setText("");
		}
		// The count is the sum of goods_num over all goods lines, not the number of lines: two
		// lines with quantities 2 and 3 show 共5件商品.
		if(cityOrderBean.goods != null){
			int goodsCount=0;
			for (int i =0;i< cityOrderBean.goods.size();i++){
				goodsCount +=cityOrderBean.goods.get(i).goods_num;
			}
			mHolder.goodsNumberTv
					.setText("共" +goodsCount+ "件商品");
		}
		// The message icon carries the order so that onClick can open its store.
		mHolder.messageIv.setTag(cityOrderBean);
		mHolder.messageIv.setOnClickListener(this);
		mHolder.orderListview.setTag(cityOrderBean.goods);
		// position is captured from this bind, so the listener receives the row index and the
		// index of the tapped goods line within that row.
		mHolder.orderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				if(mListener!=null){
					mListener.jumpToDetail(position,index);
				}
			}
		});


		//设置不同状态的显示
		switch (Integer.valueOf(cityOrderBean.buyer_status)) {
			// Status 0 shows the delete-order panel and hides the pay, receive, evaluation,
			// finished and refund groups.
			case 0:

				mHolder.deleOrderRela.setVisibility(View.VISIBLE);
				mHolder.waitPayStatusRela.setVisibility(View.GONE);
				mHolder.waitFinishStatusRela.setVisibility(View.GONE);
				mHolder.waitPayDeliveryRela.setVisibility(View.GONE);
				mHolder.waitReceiveStatusRela.setVisibility(View.GONE);
				mHolder.waitEvaluationStatusRela.setVisibility(View.GONE);
				mHolder.waitRefundStatusRela.setVisibility(View.GONE);
				mHolder.waitPayCancelOrderRela.setVisibility(View.GONE);
				mHolder.deleOrderRela.setTag(cityOrderBean);
				mHolder.deleOrderRela.setOnClickListener(this);
				mHolder.unPayLastTime.setVisibility(View.GONE);
				mHolder.waitReceiveRefundRela.setVisibility(View.GONE);
				break;
			// Status 1 shows the pay panel with cancel and pay buttons, plus a countdown text
			// built from cancel_time followed by 后取消订单.
			case 1:
				mHolder.deleOrderRela.setVisibility(View.GONE);
				mHolder.waitPayStatusRela.setVisibility(View.VISIBLE);
				mHolder.waitReceiveStatusRela.setVisibility(View.GONE);
				mHolder.waitFinishStatusRela.setVisibility(View.GONE);
				mHolder.waitEvaluationStatusRela.setVisibility(View.GONE);
				mHolder.waitRefundStatusRela.setVisibility(View.GONE);

				//待付款按钮
				mHolder.waitPayCancelOrderRela.setVisibility(View.VISIBLE);
				mHolder.waitPayDeliveryRela.setVisibility(View.VISIBLE);
				mHolder.waitPayCancelOrderRela.setOnClickListener(this);
				mHolder.waitPayDeliveryRela.setOnClickListener(this);

				mHolder.waitPayCancelOrderRela.setTag(cityOrderBean);
				mHolder.waitPayDeliveryRela.setTag(cityOrderBean);
				mHolder.waitReceiveRefundRela.setVisibility(View.GONE);
				mHolder.unPayLastTime.setVisibility(View.VISIBLE);
				mHolder.unPayLastTime.setText(cityOrderBean.cancel_time+"后取消订单");
				break;
			// Status 2 shows the receive panel with only its refund button. A drawback whose
			// buyer_status is "2" hides the whole receive panel.
			case 2:
				mHolder.deleOrderRela.setVisibility(View.GONE);
				mHolder.waitPayStatusRela.setVisibility(View.GONE);
				mHolder.waitReceiveStatusRela.setVisibility(View.VISIBLE);
				mHolder.waitEvaluationStatusRela.setVisibility(View.GONE);
				mHolder.waitFinishStatusRela.setVisibility(View.GONE);
				mHolder.waitRefundStatusRela.setVisibility(View.GONE);
				//待收货
				mHolder.waitReceiveRefundRela.setOnClickListener(this);
				mHolder.waitReceiveSureRela.setVisibility(View.GONE);
				mHolder.waitReceiveRefundRela.setTag(cityOrderBean);
				mHolder.waitReceiveRefundRela.setVisibility(View.VISIBLE);
				if(cityOrderBean.drawback != null && cityOrderBean.drawback.buyer_status != null ){
					if("2".equals(cityOrderBean.drawback.buyer_status)){
						mHolder.waitReceiveStatusRela.setVisibility(View.GONE);
					}
				}
				mHolder.unPayLastTime.setVisibility(View.GONE);
				break;

			// Status 3 also shows the confirm-receipt button. A drawback buyer_status of "3" hides
			// only the refund button.
			case 3:
				//已发货物
				mHolder.deleOrderRela.setVisibility(View.GONE);
				mHolder.waitPayStatusRela.setVisibility(View.GONE);
				mHolder.waitReceiveStatusRela.setVisibility(View.VISIBLE);
				mHolder.waitEvaluationStatusRela.setVisibility(View.GONE);
				mHolder.waitFinishStatusRela.setVisibility(View.GONE);
				mHolder.waitRefundStatusRela.setVisibility(View.GONE);
				mHolder.waitReceiveRefundRela.setOnClickListener(this);
				mHolder.waitReceiveSureRela.setOnClickListener(this);
				mHolder.waitReceiveSureRela.setVisibility(View.VISIBLE);
				mHolder.waitReceiveRefundRela.setTag(cityOrderBean);
				mHolder.waitReceiveSureRela.setTag(cityOrderBean);
				//设置售后状态
				mHolder.waitReceiveRefundRela.setVisibility(View.VISIBLE);
				if(cityOrderBean.drawback != null && cityOrderBean.drawback.buyer_status != null ){
					if("3".equals(cityOrderBean.drawback.buyer_status)){
						mHolder.waitReceiveRefundRela.setVisibility(View.GONE);
					}
				}
				mHolder.unPayLastTime.setVisibility(View.GONE);
				break;
			// Status 4 shows the evaluation panel with evaluate, delete and refund buttons. Refund
			// is hidden only when the drawback buyer_status is "4"; both other branches set it
			// visible again because a recycled row may have hidden it.
			case 4:
				//已收货
				mHolder.deleOrderRela.setVisibility(View.GONE);
				mHolder.waitPayStatusRela.setVisibility(View.GONE);
				mHolder.waitReceiveStatusRela.setVisibility(View.GONE);
				mHolder.waitEvaluationStatusRela.setVisibility(View.VISIBLE);
				mHolder.waitFinishStatusRela.setVisibility(View.GONE);
				mHolder.waitRefundStatusRela.setVisibility(View.GONE);
				//点击事件
				mHolder.waitEvaluationRefundRela.setOnClickListener(this);
				mHolder.waitEvaluationDeleRela.setOnClickListener(this);
				mHolder.waitEvaluationAddRela.setOnClickListener(this);
				mHolder.waitEvaluationRefundRela.setTag(cityOrderBean);
				mHolder.waitEvaluationDeleRela.setTag(cityOrderBean);
				mHolder.waitEvaluationAddRela.setTag(cityOrderBean);
				mHolder.waitEvaluationAddRela.setVisibility(View.VISIBLE);
				//设置售后状态
				mHolder.waitReceiveRefundRela.setVisibility(View.VISIBLE);
				if(cityOrderBean.drawback != null && cityOrderBean.drawback.buyer_status != null){
					if("4".equals(cityOrderBean.drawback.buyer_status)){
						mHolder.waitEvaluationRefundRela.setVisibility(View.GONE);
					}else{
						mHolder.waitEvaluationRefundRela.setVisibility(View.VISIBLE);
					}
				}else{
					mHolder.waitEvaluationRefundRela.setVisibility(View.VISIBLE);
				}
				mHolder.unPayLastTime.setVisibility(View.GONE);
				break;
			// Status 5 shows the finished panel with delete and refund buttons, and replaces the
			// array label with 交易完成.
			case 5:
				//交易完成
				mHolder.deleOrderRela.setVisibility(View.GONE);
				mHolder.waitPayStatusRela.setVisibility(View.GONE);
				mHolder.waitPayDeliveryRela.setVisibility(View.GONE);
				mHolder.waitReceiveStatusRela.setVisibility(View.GONE);
				mHolder.waitFinishStatusRela.setVisibility(View.VISIBLE);
				mHolder.waitEvaluationStatusRela.setVisibility(View.GONE);
				mHolder.waitRefundStatusRela.setVisibility(View.GONE);
				mHolder.waitEvaluationAddRela.setVisibility(View.GONE);
				mHolder.waitPayCancelOrderRela.setVisibility(View.GONE);
				//设置tag和点击事件
				mHolder.waitFinishDeleRela.setTag(cityOrderBean);
				mHolder.waitFinishDeleRela.setOnClickListener(this);
				mHolder.waitFinishRefundRela.setTag(cityOrderBean);
				mHolder.waitFinishRefundRela.setOnClickListener(this);
				//设置状态
				mHolder.payStatusTv.setText("交易完成");
				mHolder.unPayLastTime.setVisibility(View.GONE);
				mHolder.waitReceiveRefundRela.setVisibility(View.GONE);
				break;

			// Status 6 starts with every group panel hidden and lets drawback_status decide. "1"
			// keeps them hidden under 申请退款中. "2" reopens the evaluation panel with its refund
			// button. "3" reopens it with neither refund nor evaluate. Any other or missing value
			// leaves 售后进行中 with no group panel shown.
			case 6:
				//售后中
				mHolder.deleOrderRela.setVisibility(View.GONE);
				mHolder.waitPayStatusRela.setVisibility(View.GONE);
				mHolder.waitReceiveStatusRela.setVisibility(View.GONE);
				mHolder.waitEvaluationStatusRela.setVisibility(View.GONE);
				mHolder.waitFinishStatusRela.setVisibility(View.GONE);
				mHolder.waitRefundStatusRela.setVisibility(View.GONE);
				//点击事件
				mHolder.waitEvaluationRefundRela.setOnClickListener(this);
				mHolder.waitEvaluationRefundRela.setTag(cityOrderBean);
				mHolder.waitEvaluationDeleRela.setOnClickListener(this);
				mHolder.waitEvaluationDeleRela.setTag(cityOrderBean);
				mHolder.waitEvaluationAddRela.setOnClickListener(this);
				mHolder.waitEvaluationAddRela.setTag(cityOrderBean);
				//设置状态
				mHolder.waitEvaluationAddRela.setVisibility(View.GONE);
				mHolder.payStatusTv.setText("售后进行中");
				if(cityOrderBean.drawback != null && cityOrderBean.drawback.drawback_status != null){
					if(cityOrderBean.drawback.drawback_status.equals("1")){
						mHolder.payStatusTv.setText("申请退款中");
						mHolder.waitEvaluationStatusRela.setVisibility(View.GONE);
					}else if(cityOrderBean.drawback.drawback_status.equals("2")){
						mHolder.payStatusTv.setText("卖家已拒绝退款");
						mHolder.waitEvaluationRefundRela.setVisibility(View.VISIBLE);
						//请重新填写
						mHolder.waitEvaluationStatusRela.setVisibility(View.VISIBLE);
						mHolder.waitEvaluationAddRela.setVisibility(View.GONE);
					}else if(cityOrderBean.drawback.drawback_status.equals("3")){
						mHolder.payStatusTv.setText("已退款");
						//待评价
						mHolder.waitEvaluationStatusRela.setVisibility(View.VISIBLE);
						mHolder.waitEvaluationRefundRela.setVisibility(View.GONE);
						//不能评价
						mHolder.waitEvaluationAddRela.setVisibility(View.GONE);
					}
				}
				mHolder.waitReceiveRefundRela.setVisibility(View.GONE);
				mHolder.unPayLastTime.setVisibility(View.GONE);
				break;
			// Status 7 follows status 6 but has no "1" branch. An unrecognised drawback_status
			// shows 售后进行中, and an order with no drawback shows 交易完成.
			case 7:
				mHolder.deleOrderRela.setVisibility(View.GONE);
				mHolder.waitPayStatusRela.setVisibility(View.GONE);
				mHolder.waitReceiveStatusRela.setVisibility(View.GONE);
				mHolder.waitEvaluationStatusRela.setVisibility(View.GONE);
				mHolder.waitFinishStatusRela.setVisibility(View.GONE);
				mHolder.waitRefundStatusRela.setVisibility(View.GONE);
				//点击事件
				mHolder.waitEvaluationRefundRela.setOnClickListener(this);
				mHolder.waitEvaluationRefundRela.setTag(cityOrderBean);
				mHolder.waitEvaluationDeleRela.setOnClickListener(this);
				mHolder.waitEvaluationDeleRela.setTag(cityOrderBean);
				mHolder.waitEvaluationAddRela.setOnClickListener(this);
				mHolder.waitEvaluationAddRela.setTag(cityOrderBean);
				//设置状态
				mHolder.waitEvaluationAddRela.setVisibility(View.GONE);

				if(cityOrderBean.drawback != null && cityOrderBean.drawback.drawback_status != null){
					if(cityOrderBean.drawback.drawback_status.equals("2")){
						mHolder.payStatusTv.setText("卖家已拒绝退款");
						mHolder.waitEvaluationRefundRela.setVisibility(View.VISIBLE);
						//请重新填写
						mHolder.waitEvaluationStatusRela.setVisibility(View.VISIBLE);
						mHolder.waitEvaluationAddRela.setVisibility(View.GONE);
					}else if(cityOrderBean.drawback.drawback_status.equals("3")){
						mHolder.payStatusTv.setText("已退款");
						//待评价
						mHolder.waitEvaluationStatusRela.setVisibility(View.VISIBLE);
						mHolder.waitEvaluationRefundRela.setVisibility(View.GONE);
						//不能评价
						mHolder.waitEvaluationAddRela.setVisibility(View.GONE);
					}else{
						mHolder.payStatusTv.setText("售后进行中");
					}
				}else{

					mHolder.payStatusTv.setText("交易完成");
				}
				mHolder.waitReceiveRefundRela.setVisibility(View.GONE);
				mHolder.unPayLastTime.setVisibility(View.GONE);
				break;
			// Unknown statuses hide the group panels and the countdown; the status text still
			// comes from the array lookup above.
			default:
				mHolder.deleOrderRela.setVisibility(View.GONE);
				mHolder.waitPayStatusRela.setVisibility(View.GONE);
				mHolder.waitReceiveStatusRela.setVisibility(View.GONE);
				mHolder.waitEvaluationStatusRela.setVisibility(View.GONE);
				mHolder.waitFinishStatusRela.setVisibility(View.GONE);
				mHolder.waitRefundStatusRela.setVisibility(View.GONE);
				mHolder.unPayLastTime.setVisibility(View.GONE);
				break;
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// getView gave every clickable view its row's order as tag, so this cast recovers the
		// order of the tapped row.
		CityOrderBean cityOrderBean = (CityOrderBean)v.getTag();
		// Dispatch is by view id. Three refund buttons from different statuses share applyRefund
		// with the order id, and three delete buttons share deleOrder.
		switch (v.getId()){
			//点击去付款按钮
			case R.id.wait_pay_immediate_payment_rela:
				CityOrderStatusUtils.immediatePayment(mContext,cityOrderBean);
				break;
			//点击取消订单按钮
			case R.id.wait_pay_cancel_order_rela:
				// cancelOrder and deleOrder receive the tapped view as well as the order, unlike
				// the static helpers, which take only the order or its id.
				new CityOrderStatusUtils().cancelOrder(mContext,v,cityOrderBean);
				break;
			//点击确定收货按钮
			case R.id.wait_receive_sure_rela:
				CityOrderStatusUtils.sureAcceptGoods(mContext, cityOrderBean.order_id);
				break;
			//点击申请退款按钮（待收货）
			case R.id.wait_receive_refund_rela:
				CityOrderStatusUtils.applyRefund(mContext, cityOrderBean.order_id);
				break;
			//点击评价按钮
			case R.id.wait_evaluation_add_rela:
				CityOrderStatusUtils.addEvaluation(mContext, cityOrderBean.order_id);
				break;
			//点击申请退款按钮（待评价）
			case R.id.wait_evaluation_refund_rela:
				CityOrderStatusUtils.applyRefund(mContext, cityOrderBean.order_id);
				break;
			//点击申请退款按钮（交易完成）
			case R.id.wait_finish_refund_rela:
				CityOrderStatusUtils.applyRefund(mContext, cityOrderBean.order_id);
				break;
			//点击关闭退款按钮
			case R.id.wait_refund_close_rela:
				CityOrderStatusUtils.closeRefund(mContext,cityOrderBean.order_id);
				break;
			//消息按钮,进入店铺详情
			case R.id.message_iv:
				// The store page opens only when the order has a manager. The StoreInfo passed
				// under extra:shop_item carries just the store id and name.
				if(cityOrderBean!=null && cityOrderBean.manager!=null) {
					Intent in = new Intent(mContext, CityShopDetailActivity.class);
					StoreInfo shop_item = new StoreInfo();
					shop_item.store_id = cityOrderBean.store_id;
					shop_item.store_name=cityOrderBean.store_name;
					in.putExtra("extra:shop_item", shop_item);
					mContext.startActivity(in);
				}
				break;

			//点击删除按钮
			case R.id.dele_order_rela:
			case R.id.wait_evaluation_dele_rela:
			case R.id.wait_finish_dele_rela:
				new CityOrderStatusUtils().deleOrder(mContext,v,cityOrderBean);
				break;
			default:
				break;
		}
	}

	/**
	 * Caches one inflated row's views; each instance is kept as that row's tag.
	 */
	public class Holder {
		private TextView storeNameTv;
		private TextView payStatusTv;
		public com.app.xmmj.widget.moments.CustomMomentsReplyListView orderListview;
		private ImageView messageIv;
		private TextView goodsNumberTv;
		private TextView goodsMoneyTv;
		private TextView preferentialTv;

		private RelativeLayout deleOrderRela;

		/**
		 * Group panels are switched as a whole by status, while the buttons inside them are
		 * switched separately.
		 */
		private RelativeLayout waitPayStatusRela;
		// 待付款
		private RelativeLayout waitPayCancelOrderRela;
		private RelativeLayout waitPayDeliveryRela;
		private TextView unPayLastTime;

		private RelativeLayout waitReceiveStatusRela;
		// 待收货状态
		private RelativeLayout waitReceiveSureRela;
		private RelativeLayout waitReceiveRefundRela;

		private RelativeLayout waitEvaluationStatusRela;
		// 待评价
		private RelativeLayout waitEvaluationAddRela;
		private TextView waitEvaluationAddTv;
		private RelativeLayout waitEvaluationDeleRela;
		private RelativeLayout waitEvaluationRefundRela;

		//交易完成
		private RelativeLayout waitFinishStatusRela;
		private RelativeLayout waitFinishDeleRela;
		private RelativeLayout waitFinishRefundRela;

		//售后中的状态显示
		private RelativeLayout waitRefundStatusRela;
		//售后关闭
		private RelativeLayout waitRefundCloseStatusRela;
	}


	/**
	 * Must be called for goods-line taps to reach a listener; it replaces any earlier listener.
	 */
	public void cityUpdateOrderStatus(OrderListener listener) {
		this.mListener=listener;
	}

	/**
	 * grandpositon is the order's row position in this list, and sonposition is the index of the
	 * tapped goods line within it.
	 */
	public interface OrderListener{
		void jumpToDetail(int grandpositon,int sonposition);
	}

}
