/*
 * Renders the seller's order list. Each row shows the buyer, order number, amounts, goods count
 * and a nested goods list, then picks a status label and a set of action buttons from
 * order.seller_status and the refund state in order.drawback. The adapter is also the click
 * listener for the action views: getView stores the row's Order in each view's tag, and onClick
 * reads it back to cancel, delete, ship, refund or send a message through ShopOrderStatusUtils.
 * Tapping a goods row opens MyShopOrderDetailActivity with the order.
 */
package com.app.xmmj.shop.adapter;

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
import com.app.xmmj.shop.activity.MyShopOrderDetailActivity;
import com.app.xmmj.shop.bean.Order;
import com.app.xmmj.shop.biz.ShopOrderStatusUtils;
import com.app.xmmj.utils.StringUtils;
import com.app.xmmj.widget.moments.CustomMomentsReplyListView;

public class MyShopAllOrderAdapter extends BaseAbsAdapter<Order> implements
		View.OnClickListener {

	public MyShopAllOrderAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Final so that the goods-list click listener below can capture it; items must be
		// non-null, since their fields are read without a check.
		final Order order = getItem(position);
		if (convertView == null) {
			holder = new Holder();
			// Views are looked up only when a new row is inflated; recycled rows reuse the Holder
			// kept in the tag.
			convertView = mInflater.inflate(R.layout.all_order_item, null);
			holder.storeNameTv = (TextView) convertView.findViewById(R.id.store_name_tv);//店名
			holder.payStatusTv = (TextView) convertView.findViewById(R.id.pay_status_tv);//交易状态
			holder.orderNumberTv = (TextView) convertView.findViewById(R.id.order_number_tv);//订单编号
			holder.orderListview = (CustomMomentsReplyListView) convertView.findViewById(R.id.order_listview);//订单集合
			holder.messageIv = (ImageView) convertView.findViewById(R.id.message_iv);// 消息
			holder.goodsNumberTv = (TextView) convertView.findViewById(R.id.goods_number_tv);//商品件数
			holder.goodsMoneyTv = (TextView) convertView.findViewById(R.id.goods_money_tv);//订单价格
			holder.preferentialTv = (TextView) convertView.findViewById(R.id.preferential_tv);//优惠金额
			holder.cancelOrderRela = (RelativeLayout) convertView.findViewById(R.id.cancel_order_rela);//取消订单按钮
			holder.orderLastTimeTv = (TextView) convertView.findViewById(R.id.order_last_time_tv);//自动取消订单
			holder.deliveryRela = (RelativeLayout) convertView.findViewById(R.id.delivery_rela);//立即发货/查看评论
			holder.sureRefundRela = (RelativeLayout) convertView.findViewById(R.id.sure_refund_rela);//同意退款
			holder.refundRela = (RelativeLayout) convertView.findViewById(R.id.refund_rela);//申请退款
			holder.refundTimeTv = (TextView) convertView.findViewById(R.id.refund_time_tv);//退款倒计时
			holder.orderStatusRela = (RelativeLayout) convertView.findViewById(R.id.order_status_rela);//按钮layout
			convertView.setTag(holder);
			
			// These three are looked up after setTag, which still works because the tag holds this
			// same Holder object.
			holder.deliveryTv = (TextView) convertView.findViewById(R.id.delivery_tv);
			holder.cancelOrderTv = (TextView) convertView.findViewById(R.id.cancel_order_tv);
			holder.refundTv = (TextView) convertView.findViewById(R.id.refund_tv);
			
		} else {
			holder = (Holder) convertView.getTag();
		}
		//订单集合（订单内商品的集合）
		MyShopOrderDetailAdapter orderDetailAdapter = new MyShopOrderDetailAdapter(mContext);
		//店名
		holder.storeNameTv.setText(TextUtils.isEmpty(order.buyer_name) ? "" : order.buyer_name);
		//订单编号
		holder.orderNumberTv.setText(TextUtils.isEmpty(order.order_sn) ? "" : order.order_sn);
		//商品集合
		holder.orderListview.setAdapter(orderDetailAdapter);
		// A new goods adapter is created on every bind, so the nested list shows this row's
		// order.goods.
		orderDetailAdapter.setDataSource(order.goods);
		// 2待发货 3待收货 4订单完成（待评价） 5退款中 6售后进行中 7售后完成
		//交易状态
		if(order.seller_status == 4){
			// Both outer branches apply the same test: buyer status 4 shows 待评价, otherwise
			// seller_status indexes seller_order_status and must be a valid index into that array;
			// cases 5, 6 and 7 below may replace this text.
			if(order.buyer_status == 4){
				holder.payStatusTv.setText("待评价");
			}else{
				String[] sellerStatus = mContext.getResources().getStringArray(R.array.seller_order_status);
				holder.payStatusTv.setText(sellerStatus[order.seller_status]);
			}
		}else{
			if(order.buyer_status == 4){
				holder.payStatusTv.setText("待评价");
			}else{
				String[] sellerStatus = mContext.getResources().getStringArray(R.array.seller_order_status);
				holder.payStatusTv.setText(sellerStatus[order.seller_status]);
			}
		}
		//订单价格
		if (TextUtils.isEmpty(order.pay_amount)) {
			holder.goodsMoneyTv.setText("");
		} else {
			//实际付款价格
			holder.goodsMoneyTv.setText("¥" + order.pay_amount);
			//优惠金额  = 订单总金额 - 实际付款金额
			String pre = StringUtils.subtract(order.order_amount.toString(),
					order.pay_amount.toString());
			// An empty difference clears the label instead of showing an empty discount;
			// order_amount must be non-null here, since toString is called on it.
			if(TextUtils.isEmpty(pre)){
				holder.preferentialTv.setText("");
			}else{
				holder.preferentialTv.setText("(优惠¥" + pre + ")");
			}
		}
		if(order.goods != null){
			//商品总数
			int goodNumbers = 0;
			// Sums goods_num over all goods lines, e.g. lines with 2 and 3 pieces show 共5件商品.
			for(int i=0;i<order.goods.size();i++){
				goodNumbers += order.goods.get(i).goods_num;
			}
			holder.goodsNumberTv.setText("共" + goodNumbers + "件商品");
		}
		//订单集合条目点击事件
		holder.orderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any goods row opens the detail screen for the whole order; the listener is
				// replaced on each bind, so a recycled row opens its current order.
				Intent it = new Intent(mContext, MyShopOrderDetailActivity.class);
				it.putExtra("extra:orderItem", order);
				mContext.startActivity(it);
			}
		});
		// Each action view carries its Order in the tag for onClick, and this adapter is the
		// single listener for all five views.
		holder.deliveryTv.setTag(order); // 立即发货  查看评论
		holder.deliveryTv.setOnClickListener(this);
		holder.cancelOrderTv.setTag(order); // 取消订单
		holder.cancelOrderTv.setOnClickListener(this);
		holder.refundTv.setTag(order); // 申请退款
		holder.refundTv.setOnClickListener(this);
		holder.sureRefundRela.setTag(order); // 同意退款
		holder.sureRefundRela.setOnClickListener(this);
		holder.messageIv.setTag(order); // 发消息
		holder.messageIv.setOnClickListener(this);
		//退款倒计时
		if(order.seller_status == 5 && order.drawback != null
				&& order.drawback.drawback_status!=null && order.drawback.drawback_status.equals("1") && order.drawback.drawback_time!=null){
			// The countdown appears only for status 5 with drawback_status "1" and a non-null
			// drawback_time, shown as 退款倒计时 followed by drawback_time as given.
			holder.refundTimeTv.setVisibility(View.VISIBLE);
			holder.refundTimeTv.setText("退款倒计时" + order.drawback.drawback_time);
		}else {
			holder.refundTimeTv.setVisibility(View.GONE);
		}
		// Sets the action buttons and the visibility of their container for each seller status.
		switch (order.seller_status) {
		case 0:
			holder.orderStatusRela.setVisibility(View.VISIBLE);
			holder.refundRela.setVisibility(View.GONE);
			holder.sureRefundRela.setVisibility(View.GONE);
			holder.deliveryRela.setVisibility(View.GONE);
			// Status 0 reuses the cancel button as a delete button, with the delivery-style
			// background and white text; onClick treats status 0 as a delete.
			holder.cancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
			holder.cancelOrderTv.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.cancelOrderRela.setVisibility(View.VISIBLE);
			holder.cancelOrderTv.setText("删除订单");
			holder.orderLastTimeTv.setVisibility(View.GONE);//自动取消订单时间
			break;
		case 1:
			holder.orderStatusRela.setVisibility(View.VISIBLE);
			holder.refundRela.setVisibility(View.GONE);
			holder.sureRefundRela.setVisibility(View.GONE);
			holder.deliveryRela.setVisibility(View.GONE);
			holder.cancelOrderRela.setVisibility(View.VISIBLE);
			holder.orderLastTimeTv.setVisibility(View.VISIBLE);
			// Status 1 shows cancel_time followed by 后取消订单, or an empty line when cancel_time is
			// empty.
			holder.orderLastTimeTv.setText(TextUtils.isEmpty(order.cancel_time) ? "" : order.cancel_time + "后取消订单");
			holder.cancelOrderRela.setBackgroundResource(R.drawable.cancel_order_btn_bg);
			holder.cancelOrderTv.setTextColor(mContext.getResources().getColor(R.color.order_gray_text));
			holder.cancelOrderTv.setText("取消订单");
			break;
		case 2://待发货
			holder.orderStatusRela.setVisibility(View.VISIBLE);
			holder.refundRela.setVisibility(View.VISIBLE);
			holder.deliveryRela.setVisibility(View.VISIBLE);
			holder.deliveryTv.setText("立即发货");
			holder.cancelOrderRela.setVisibility(View.GONE);
			holder.orderLastTimeTv.setVisibility(View.GONE);//自动取消订单时间
			holder.sureRefundRela.setVisibility(View.GONE);
			break;
		case 3://待收货
			holder.orderStatusRela.setVisibility(View.GONE);
			break;
		case 4://完成
			holder.deliveryRela.setVisibility(View.VISIBLE);
			holder.deliveryTv.setText("查看评价");
			holder.sureRefundRela.setVisibility(View.GONE);
			holder.cancelOrderRela.setVisibility(View.GONE);
			// For status 4 the action bar shows when buyer_status is 5 or 4 and is hidden
			// otherwise; in both shown cases the refund button is hidden and 查看评价 is the delivery
			// action.
			if(order.buyer_status == 5){
				holder.orderStatusRela.setVisibility(View.VISIBLE);
				holder.refundRela.setVisibility(View.GONE);
				holder.orderLastTimeTv.setVisibility(View.GONE);//自动取消订单时间
			}else{
				if(order.buyer_status == 4 && order.seller_status == 4){
					holder.orderStatusRela.setVisibility(View.VISIBLE);
					holder.refundRela.setVisibility(View.GONE);
					holder.orderLastTimeTv.setVisibility(View.GONE);//自动取消订单时间
				}else {
					holder.orderStatusRela.setVisibility(View.GONE);
				}
			}
			break;
		case 5://退款中
			if(order != null){
				if(order.drawback.drawback_status != null){
					// drawback must be non-null for status 5 rows, and drawback_status must parse
					// as an integer or Integer.valueOf throws NumberFormatException; codes other
					// than 1 to 3 leave the row as bound above.
					switch (Integer.valueOf(order.drawback.drawback_status)) {
					case 1://申请退款中
						holder.payStatusTv.setText("申请退款中");
						holder.orderStatusRela.setVisibility(View.VISIBLE);
						holder.refundRela.setVisibility(View.GONE);
						holder.sureRefundRela.setVisibility(View.VISIBLE);
						holder.deliveryRela.setVisibility(View.GONE);
						// While a refund is pending, the cancel button reads 拒绝退款, and onClick
						// routes it to refuseRefund because drawback_status is not 3.
						holder.cancelOrderRela.setVisibility(View.VISIBLE);
						holder.cancelOrderRela.setBackgroundResource(R.drawable.cancel_order_btn_bg);
						holder.cancelOrderTv.setTextColor(mContext.getResources().getColor(R.color.order_gray_text));
						holder.cancelOrderTv.setText("拒绝退款");
						holder.orderLastTimeTv.setVisibility(View.GONE);
						break;
					case 2://拒绝
						holder.payStatusTv.setText("卖家拒绝退款");
						holder.orderStatusRela.setVisibility(View.GONE);
						break;
					case 3://同意
						holder.payStatusTv.setText("已退款");
						holder.orderStatusRela.setVisibility(View.VISIBLE);
						holder.refundRela.setVisibility(View.GONE);
						holder.sureRefundRela.setVisibility(View.GONE);
						holder.deliveryRela.setVisibility(View.GONE);
						holder.cancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
						holder.cancelOrderTv.setTextColor(mContext.getResources().getColor(R.color.white));
						holder.cancelOrderRela.setVisibility(View.VISIBLE);
						holder.cancelOrderTv.setText("删除订单");
						holder.orderLastTimeTv.setVisibility(View.GONE);//自动取消订单时间
						break;
					default:
						break;
					}
				}
			}
			break;
		case 6://- 售后进行中
		if(order != null){
			if(order.drawback.drawback_status != null){
				// Same parse rule as status 5; here a null drawback_status shows 交易完成 with no
				// actions.
				switch (Integer.valueOf(order.drawback.drawback_status)) {
				case 1://申请退款中
					holder.payStatusTv.setText("售后进行中");
					holder.orderStatusRela.setVisibility(View.GONE);
					break;
				case 2://拒绝
					holder.payStatusTv.setText("卖家拒绝退款");
					holder.orderStatusRela.setVisibility(View.GONE);
					break;
				case 3://同意
					holder.payStatusTv.setText("已退款");
					holder.orderStatusRela.setVisibility(View.VISIBLE);
					holder.refundRela.setVisibility(View.GONE);
					holder.sureRefundRela.setVisibility(View.GONE);
					holder.deliveryRela.setVisibility(View.GONE);
					holder.cancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
					holder.cancelOrderTv.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.cancelOrderRela.setVisibility(View.VISIBLE);
					holder.cancelOrderTv.setText("删除订单");
					holder.orderLastTimeTv.setVisibility(View.GONE);//自动取消订单时间
					break;
				default:
					break;
				}
			}else{
				holder.payStatusTv.setText("交易完成");
				holder.orderStatusRela.setVisibility(View.GONE);
			}
		}
			break;
		case 7://售后完成
			holder.payStatusTv.setText("售后完成");
			holder.orderStatusRela.setVisibility(View.GONE);
			break;
		default:
			holder.orderStatusRela.setVisibility(View.GONE);
			// Unknown statuses hide both the action bar and the status label.
			holder.payStatusTv.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}

	private class Holder {
		private TextView storeNameTv;//店名
		private TextView payStatusTv;//交易状态
		private TextView orderNumberTv;//订单编号
		private CustomMomentsReplyListView orderListview;//订单集合
		private ImageView messageIv;//消息
		private TextView goodsNumberTv;//商品件数
		private TextView goodsMoneyTv;//订单价格
		private TextView preferentialTv;//优惠金额
		private RelativeLayout cancelOrderRela;//取消订单按钮
		private TextView orderLastTimeTv;//自动取消订单倒计时
		private RelativeLayout deliveryRela;//立即发货/查看评论
		private RelativeLayout sureRefundRela;//同意退款
		private RelativeLayout refundRela;//申请退款
		private TextView refundTimeTv;//退款倒计时
		private RelativeLayout orderStatusRela;//按钮layout
		
		private TextView deliveryTv;
		private TextView cancelOrderTv;
		private TextView refundTv;
	}

	@Override
	public void onClick(View v) {
		// Every view routed here got an Order tag in getView, and the later field reads assume
		// that order is non-null.
		Order order = (Order) v.getTag();
		switch (v.getId()) {
		case R.id.cancel_order_tv: { //取消订单
			ShopOrderStatusUtils orderStatus = new ShopOrderStatusUtils();
			// This first check refuses a refund for seller status 5 orders unless the refund was
			// already agreed (drawback 3); those rows fall through to delete below.
			if(order.seller_status == 5 && Integer.valueOf(order.drawback.drawback_status) != 3){
				//拒绝退款
				orderStatus.refuseRefund(mContext, order.order_id,order.store_id);
			}else{
				// Integer.valueOf runs only when seller_status is 5 or 6 here, so drawback and
				// drawback_status must be non-null for status 5 and 6 orders.
				if (order.seller_status == 0 || (order.seller_status == 5 && Integer.valueOf(order.drawback.drawback_status) == 3) || (order.seller_status == 6 && Integer.valueOf(order.drawback.drawback_status) == 3)) {//删除订单
					// Deletes for status 0, and for status 5 or 6 once the refund was agreed
					// (drawback_status 3), which matches the rows where getView labels the button
					// 删除订单.
					orderStatus.deleOrder(mContext, v, order.order_id,"0",order.store_id);
				}else{//取消订单
					// Any other status that reaches here, such as status 1 whose button reads
					// 取消订单, is cancelled through cancelOrder.
					orderStatus.cancelOrder(mContext, v, order.order_id,"0",order.store_id);
				}
			}
			break;
		}
		case R.id.message_iv:// 发消息
			ShopOrderStatusUtils.message(mContext, order.buyer_member_id,order.buyer_name);
			break;
		case R.id.delivery_tv:// 立即发货/查看评论
			// The same button reads 查看评价 for status 4 and 立即发货 for status 2, so the seller status
			// decides the action.
			if(order.seller_status == 4){//查看评论
				ShopOrderStatusUtils.lookEvaluation(mContext, order.store_id);
			}else{//立即发货
				ShopOrderStatusUtils.immediaDelivery(mContext, order.order_id,order.store_id);
			}
			break;
		case R.id.refund_tv://申请退款
			// Both the refund button and the agree-refund layout call sureRefund with the order
			// and store ids.
			new ShopOrderStatusUtils().sureRefund(mContext, order.order_id,order.store_id);
			break;
		case R.id.sure_refund_rela://同意退款
			new ShopOrderStatusUtils().sureRefund(mContext, order.order_id,order.store_id);
			break;
		default:
			break;
		}
	}

}
