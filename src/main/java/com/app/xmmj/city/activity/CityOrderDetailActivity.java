/*
 * Shows the full detail of one local-life order and lets the buyer act on it according to its
 * state. The intent supplies a partial order whose order_id is used to request the full detail;
 * the success callback stores the order with its delivery address in mOrder and calls updateUI.
 * updateUI fills in the consignee, store, amounts and order number. It then maps buyer_status, and
 * in some states the refund (drawback) status, to a status label and to which of six action rows
 * are shown. Clicks on those rows hand mOrder or its order_id to CityOrderStatusUtils, and a
 * CITY_ORDER_UPDATE_STATUS broadcast closes the screen.
 */
package com.app.xmmj.city.activity;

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
import com.app.xmmj.city.adapter.CityOrderDetailAdapter;
import com.app.xmmj.city.bean.CityOrderBean;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.city.biz.CityOrderStatusUtils;
import com.app.xmmj.city.biz.GetCityOrderDetailBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.activity.GoodsDetailActivity;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.utils.StringUtils;
import com.app.xmmj.widget.moments.CustomMomentsReplyListView;

/**
 *本地生活支付，已支付，待发货，待收货,待评价，交易完成
 */
public class CityOrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * Lists the order's goods, filled by mAdapter; tapping a row opens that goods item's detail
     * page.
     */
    private CustomMomentsReplyListView mOrderDetailListview;

    //收货人
    private TextView mConsigneeNameTv;
    //联系电话
    private TextView mConsigneePhoneTv;
    //是否已经支付
    private Button mIsPayedBtn;
    //收货地址
    private TextView mConsigneeAddressTv;
    private TextView mStoreNameTv;
    //联系状态
    private ImageView mMessageIv;
    //共几件商品
    private TextView mGoodsNumberTv;
    //折后￥
    private TextView mGoodsMoneyTv;
    //优惠多少
    private TextView mPreferentialTv;
    //订单号
    private TextView mOrderNumberTv;
    //下单时间
    private TextView mOrderTimeTv;
    //超过多长时间取消订单
    private TextView mLastTimeTv;
    //订单状态
    private LinearLayout mOrderStatusRela;
    /**
     * One row serves both as "cancel order" and as "删除订单" (delete order); updateUI switches its
     * text, background and text color per status, and onClick picks the matching action from
     * buyer_status.
     */
    private RelativeLayout mCancelOrderRela;
    private TextView mCancelOrderTv;
    //立即支付
    private RelativeLayout mImmediatePaymentRela;
    //申请退款
    private RelativeLayout mReFundRela;
    //确认收货
    private RelativeLayout mImmediateAcceptRela;
    //添加评价
    private RelativeLayout mAddPrRela;
    //关闭退款
    private RelativeLayout mClosePaymentRela;

    //立减
    private RelativeLayout mReduceRela;
    /**
     * Shows the instant-reduction amount; this row and the member-card and coupon rows below are
     * shown only when their amount is positive.
     */
    private TextView mReduceTv;
    //会员卡
    private RelativeLayout mMemberRela;
    private TextView mMemberTv;
    //优惠券
    private RelativeLayout mDiscountRela;
    private TextView mDiscountTv;

    /**
     * Created once in initialize and given the goods list when the detail request succeeds.
     */
    private CityOrderDetailAdapter mAdapter;
    /**
     * Stays null until the detail request returns an order with at least one goods item; updateUI
     * and onClick both return early while it is null, so the buttons do nothing before then.
     */
    private CityOrderBean mOrder;
    /**
     * Taken from the intent extra and used as the key for the detail request.
     */
    private String mOrderId;
    private GetCityOrderDetailBiz mBiz;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only inflates the layout; the views are looked up in findView, and initialize uses
        // mOrderDetailListview, so findView has to run before initialize.
        setContentView(R.layout.city_order_detail_activity);
    }


    @Override
    protected void findView() {
        // Binds every view and registers this activity as the click listener for the message icon
        // and the six action rows. The ids used here must match the cases in onClick, or a row
        // will show but do nothing.
        mConsigneeNameTv=(TextView) findViewById(R.id.consignee_name_tv);
        mConsigneePhoneTv=(TextView) findViewById(R.id.consignee_phone_tv);
        mIsPayedBtn=(Button) findViewById(R.id.is_payed_btn);
        mConsigneeAddressTv=(TextView) findViewById(R.id.consignee_address_tv);
        mStoreNameTv=(TextView)findViewById(R.id.store_name_tv);
        mLastTimeTv=(TextView) findViewById(R.id.last_time_tv);
        mOrderDetailListview=(CustomMomentsReplyListView) findViewById(R.id.order_detail_listview);
        mMessageIv = (ImageView)findViewById(R.id.message_iv);
        mGoodsNumberTv=(TextView)findViewById(R.id.goods_number_tv);
        mGoodsMoneyTv=(TextView)findViewById(R.id.goods_money_tv);
        mOrderNumberTv=(TextView)findViewById(R.id.order_number_tv);
        mOrderTimeTv=(TextView)findViewById(R.id.order_time_tv);
        mMessageIv.setOnClickListener(this);
        mOrderStatusRela=(LinearLayout) findViewById(R.id.order_pay_status_rela);
        mCancelOrderRela=(RelativeLayout)findViewById(R.id.pay_cancel_order_rela);
        mCancelOrderTv=(TextView)findViewById(R.id.cancel_order_tv);
        mCancelOrderRela.setOnClickListener(this);
        mImmediatePaymentRela=(RelativeLayout) findViewById(R.id.immediate_pay_rela);
        mImmediatePaymentRela.setOnClickListener(this);
        mReFundRela=(RelativeLayout) findViewById(R.id.refund_order_rela);
        mReFundRela.setOnClickListener(this);
        mImmediateAcceptRela=(RelativeLayout) findViewById(R.id.immediate_accept_rela);
        mImmediateAcceptRela.setOnClickListener(this);
        mAddPrRela=(RelativeLayout) findViewById(R.id.add_pr_rela);
        mAddPrRela.setOnClickListener(this);
        mClosePaymentRela=(RelativeLayout) findViewById(R.id.close_payment_rela);
        mClosePaymentRela.setOnClickListener(this);
        mOrderDetailListview.setOnItemClickListener(this);
        mPreferentialTv=(TextView)findViewById(R.id.preferential_tv);
        mReduceRela=(RelativeLayout)findViewById(R.id.reduce_rl);
        mReduceTv=(TextView)findViewById(R.id.reduce_tv);
        mMemberRela=(RelativeLayout)findViewById(R.id.member_rl);
        mMemberTv=(TextView)findViewById(R.id.member_tv);
        mDiscountRela=(RelativeLayout)findViewById(R.id.discount_rl);
        mDiscountTv=(TextView)findViewById(R.id.discount_tv);

    }

    @Override
    protected void initialize() {
        // Only order_id is read from this parcelable; everything shown comes from the server
        // reply. If the extra is missing, no request is made and the screen keeps its layout
        // defaults.
        CityOrderBean item=(CityOrderBean)getIntent().getParcelableExtra("extra:orderItem");
        if(item==null){
            return;
        }
        mOrderId=item.order_id;
        // The adapter is created on first use, so calling initialize again refreshes the existing
        // list instead of replacing its adapter.
        if(mAdapter==null){
            mAdapter=new CityOrderDetailAdapter(this);
            mOrderDetailListview.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }
        mBiz=new GetCityOrderDetailBiz(new GetCityOrderDetailBiz.OnGetOrderListener(){

            @Override
            public void onSuccess(CityOrderBean orderInfo, AddressInfo addressInfo) {
                // A null order or one with no goods is ignored completely, so mOrder is not set
                // and the screen stays inert.
                if(orderInfo==null||CollectionUtil.isEmpty(orderInfo.goods)){
                    return;
                }
                mAdapter.setDataSource(orderInfo.goods);
                // The address arrives separately from the order and is attached to it, so updateUI
                // reads everything from mOrder.
                mOrder=orderInfo;
                mOrder.address=addressInfo;
                updateUI();
            }

            @Override
            public void onFail(String errerStr, int errerCode) {
                // A failure only shows the server's message; mOrder keeps its previous value.
                ToastUtil.show(CityOrderDetailActivity.this, errerStr);

            }
        });
        mBiz.request(mOrderId);
    }


    /**
     * Runs after each successful load. The amount and deduction rows are set first, then the
     * status switch decides the label and buttons.
     */
    private void updateUI() {
        if(mOrder==null){
            return;
        }
        // Without an address, the three consignee views keep whatever text the layout gives them.
        if(mOrder.address!=null){
            mConsigneeNameTv.setText(mOrder.address.name);
            mConsigneePhoneTv.setText(mOrder.address.phone);
            mConsigneeAddressTv.setText("收货地址："+mOrder.address.address);
        }
        mStoreNameTv.setText(mOrder.store_name);
        // The auto-cancel notice appears only for status "1" (awaiting payment) with a non-empty
        // cancel_time, as cancel_time followed by "后取消订单". All other statuses hide it.
        if(mOrder.buyer_status!=null&&mOrder.buyer_status.equals("1")){
            if(!TextUtils.isEmpty(mOrder.cancel_time)){
                mLastTimeTv.setVisibility(View.VISIBLE);
                mLastTimeTv.setText(mOrder.cancel_time+"后取消订单");
            }else{
                mLastTimeTv.setVisibility(View.GONE);
            }
        }else{
            mLastTimeTv.setVisibility(View.GONE);
        }

        if(mOrder.goods!=null){

            // Adds up goods_num over all items rather than counting rows, so two items with
            // goods_num 1 and 3 show "共4件商品".
            int count=0;
            for(int i=0;i<mOrder.goods.size();i++){

                count+=mOrder.goods.get(i).goods_num;
            }
            mGoodsNumberTv.setText("共"+count+"件商品");
        }
        if(TextUtils.isEmpty(mOrder.total_pay_amount.toString())){
            mGoodsMoneyTv.setText("");
        }else{
            mGoodsMoneyTv.setText("¥"+mOrder.total_pay_amount);
            // order_amount is passed first and total_pay_amount second, so the saving shown is the
            // order amount minus the amount paid. An empty result clears the saving text.
            String preferential=StringUtils.subtract(mOrder.order_amount.toString(), mOrder.total_pay_amount.toString());
            if(TextUtils.isEmpty(preferential)){
                mPreferentialTv.setText("");
            }else{
                mPreferentialTv.setText("(优惠¥"+preferential+")");
            }
        }
        // Each deduction amount is a string that is parsed as a float. An empty value or one that
        // is not above zero, such as "0" or "0.00", hides its row. Otherwise the row shows the
        // value prefixed with "-¥".
        if(!TextUtils.isEmpty(mOrder.amount)&&Float.valueOf(mOrder.amount)>0){
            mReduceRela.setVisibility(View.VISIBLE);
            mReduceTv.setText("-¥"+mOrder.amount);
        }else{
            mReduceRela.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mOrder.card_amount)&&Float.valueOf(mOrder.card_amount)>0){
            mMemberRela.setVisibility(View.VISIBLE);
            mMemberTv.setText("-¥"+mOrder.card_amount);
        }else{
            mMemberRela.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mOrder.discount_amount)&&Float.valueOf(mOrder.discount_amount)>0){
            mDiscountRela.setVisibility(View.VISIBLE);
            mDiscountTv.setText("-¥"+mOrder.discount_amount);
        }else{
            mDiscountRela.setVisibility(View.GONE);
        }
        mOrderNumberTv.setText(mOrder.order_sn);
        mOrderTimeTv.setText(mOrder.add_time);

        // Each case sets every action row's visibility explicitly, because the same views are
        // reused across states. A buyer_status with no case, and every value outside 0–7, hides
        // the whole action bar.
        if(mOrder.buyer_status!=null){
            switch(Integer.valueOf(mOrder.buyer_status)){
                // Cancelled order: only the shared row is shown, restyled with a filled background
                // and relabelled "删除订单".
                case 0:
                    mIsPayedBtn.setText("已取消");
                    mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                    mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                    mCancelOrderRela.setVisibility(View.VISIBLE);
                    mCancelOrderTv.setText("删除订单");
                    mImmediatePaymentRela.setVisibility(View.GONE);
                    mReFundRela.setVisibility(View.GONE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    break;
                // Awaiting payment: cancel and pay are shown. The background is set to the cancel
                // style, but the text and its color are not set here, so they stay as the layout
                // defines them.
                case 1:
                    mIsPayedBtn.setText("待付款");
                    mCancelOrderRela.setBackgroundResource(R.drawable.cancel_order_btn_bg);
                    mCancelOrderRela.setVisibility(View.VISIBLE);
                    mImmediatePaymentRela.setVisibility(View.VISIBLE);
                    mReFundRela.setVisibility(View.GONE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    break;
                // Awaiting shipment: only the refund row is shown, and it is hidden again when
                // drawback_status is "2", the state case 6 labels as the seller refusing the
                // refund.
                case 2:
                    mIsPayedBtn.setText("待发货");
                    mCancelOrderRela.setVisibility(View.GONE);
                    mImmediatePaymentRela.setVisibility(View.GONE);

                    mReFundRela.setVisibility(View.VISIBLE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    if(mOrder.drawback!=null){
                        if(mOrder.drawback.drawback_status!=null){
                            if("2".equals(mOrder.drawback.drawback_status)){
                                mReFundRela.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                // Awaiting receipt: refund and confirm-receipt are shown, with the same rule
                // hiding refund when drawback_status is "2".
                case 3:
                    mIsPayedBtn.setText("待收货");
                    mCancelOrderRela.setVisibility(View.GONE);
                    mImmediatePaymentRela.setVisibility(View.GONE);
                    mReFundRela.setVisibility(View.VISIBLE);
                    mImmediateAcceptRela.setVisibility(View.VISIBLE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    if(mOrder.drawback!=null){
                        if(mOrder.drawback.drawback_status!=null){
                            if("2".equals(mOrder.drawback.drawback_status)){
                                mReFundRela.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                // Awaiting review: delete, refund and add-review are shown. Here the refund row is
                // hidden when the drawback's buyer_status is "4"; drawback_status is not checked
                // in this case.
                case 4:
                    mIsPayedBtn.setText("待评价");
                    mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                    mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                    mCancelOrderRela.setVisibility(View.VISIBLE);
                    mCancelOrderTv.setText("删除订单");
                    mImmediatePaymentRela.setVisibility(View.GONE);
                    mReFundRela.setVisibility(View.VISIBLE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.VISIBLE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    if(mOrder.drawback!=null){
                        if(mOrder.drawback.buyer_status!=null){
                            if("4".equals(mOrder.drawback.buyer_status)){
                                mReFundRela.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                // Completed: delete and refund are shown, with no check on any drawback.
                case 5:
                    mIsPayedBtn.setText("交易完成");
                    mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                    mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                    mCancelOrderRela.setVisibility(View.VISIBLE);
                    mCancelOrderTv.setText("删除订单");
                    mImmediatePaymentRela.setVisibility(View.GONE);
                    mReFundRela.setVisibility(View.VISIBLE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    break;
                // After-sale: every row is hidden first, then drawback_status picks the outcome.
                // "1" keeps everything hidden while the refund is requested; "2" (refused) and "3"
                // (refunded) show the delete row. Any other drawback state, or none, keeps "售后进行中"
                // with no buttons.
                case 6:
                    mIsPayedBtn.setText("售后进行中");
                    mCancelOrderRela.setVisibility(View.GONE);
                    mImmediatePaymentRela.setVisibility(View.GONE);
                    mReFundRela.setVisibility(View.GONE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    if(mOrder.drawback!=null){
                        if(mOrder.drawback.drawback_status!=null){
                            if(mOrder.drawback.drawback_status.equals("1")){
                                mIsPayedBtn.setText("申请退款中");
                                mCancelOrderRela.setVisibility(View.GONE);
                                mReFundRela.setVisibility(View.GONE);
                            }else if(mOrder.drawback.drawback_status.equals("2")){
                                mIsPayedBtn.setText("卖家已拒绝退款");
                                mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                                mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                                mCancelOrderRela.setVisibility(View.VISIBLE);
                                mCancelOrderTv.setText("删除订单");
                                mReFundRela.setVisibility(View.GONE);

                            }else if(mOrder.drawback.drawback_status.equals("3")){
                                mIsPayedBtn.setText("已退款");
                                mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                                mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                                mCancelOrderRela.setVisibility(View.VISIBLE);
                                mCancelOrderTv.setText("删除订单");
                            }
                        }
                    }
                    break;
                // Same as case 6 but with no branch for "1", so that state falls to the generic
                // after-sale label. A missing drawback or drawback_status shows "交易完成" with no
                // buttons.
                case 7:
                    mIsPayedBtn.setText("售后进行中");
                    mCancelOrderRela.setVisibility(View.GONE);
                    mImmediatePaymentRela.setVisibility(View.GONE);
                    mReFundRela.setVisibility(View.GONE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    if(mOrder.drawback!=null&&mOrder.drawback.drawback_status!=null){
                        if(mOrder.drawback.drawback_status.equals("2")){
                            mIsPayedBtn.setText("卖家已拒绝退款");
                            mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                            mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                            mCancelOrderRela.setVisibility(View.VISIBLE);
                            mCancelOrderTv.setText("删除订单");
                            mReFundRela.setVisibility(View.GONE);
                        }else if(mOrder.drawback.drawback_status.equals("3")){//已退款
                            mIsPayedBtn.setText("已退款");
                            mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                            mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                            mCancelOrderRela.setVisibility(View.VISIBLE);
                            mCancelOrderTv.setText("删除订单");
                        }else{
                            mIsPayedBtn.setText("售后进行中");
                        }
                    }else{
                        mIsPayedBtn.setText("交易完成");
                    }
                    break;
                default:
                    mOrderStatusRela.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Every action needs the loaded order, so clicks before the detail arrives are dropped.
     */
    @Override
    public void onClick(View v) {
        if(mOrder==null){
            return;
        }
        switch(v.getId()){
            case R.id.message_iv:
                // Opens the store page only when the order has a manager set, passing a StoreInfo
                // that carries just the store id and name.
                if(mOrder!=null&&mOrder.manager!=null){
                    Intent intent=new Intent(this,CityShopDetailActivity.class);
                    StoreInfo item=new StoreInfo();
                    item.store_id=mOrder.store_id;
                    item.store_name=mOrder.store_name;
                    intent.putExtra("extra:shop_item", item);
                    startActivity(intent);
                }
                break;
            case R.id.pay_cancel_order_rela://取消订单

                // The shared row deletes for statuses 0, 4, 5, 6 and 7, the states in which
                // updateUI labels it "删除订单", and cancels otherwise. In practice that means status
                // 1, the only other state that shows the row.
                CityOrderStatusUtils utils=new CityOrderStatusUtils();
                if("0".equals(mOrder.buyer_status)||"4".equals(mOrder.buyer_status)||"5".equals(mOrder.buyer_status)||"6".equals(mOrder.buyer_status)||"7".equals(mOrder.buyer_status)){
                    utils.deleOrder(this,v,mOrder);
                }else{
                    utils.cancelOrder(this,v,mOrder);
                }
                break;
            case R.id.immediate_pay_rela: //立即支付
                // Payment receives the whole order, while the remaining actions below receive only
                // order_id.
                CityOrderStatusUtils.immediatePayment(this,mOrder);
                break;
            case R.id.refund_order_rela://申请退款
                CityOrderStatusUtils.applyRefund(this, mOrder.order_id);
                break;
            case R.id.immediate_accept_rela://确认收货
                CityOrderStatusUtils.sureAcceptGoods(this, mOrder.order_id);
                break;
            case R.id.add_pr_rela://添加评价
                CityOrderStatusUtils.addEvaluation(this, mOrder.order_id);
                break;
            case R.id.close_payment_rela://关闭退款
                CityOrderStatusUtils.closeRefund(this, mOrder.order_id);
                break;
        }

    }

    /**
     * When an order status update is broadcast, this screen closes instead of reloading its
     * detail.
     */
    @Override
    protected void onReceiveBroadcast(int type) {
        switch(type){
            case BroadCastCode.CITY_ORDER_UPDATE_STATUS:
                this.finish();
                break;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped goods item is read through the list's own getItemAtPosition, and its goods_id
        // is passed to GoodsDetailActivity under "extra:goods_id".
        Goods item=(Goods)parent.getItemAtPosition(position);
        Intent intent=new Intent();
        intent.setClass(this, GoodsDetailActivity.class);
        intent.putExtra("extra:goods_id", item.goods_id);
        startActivity(intent);
    }

}
