/*
 * Runs the wallet top-up flow: the user enters an amount, picks Alipay or WeChat, and taps
 * recharge. After the input is checked, a recharge order is created on the server, and then a
 * second request goes to CityCashPayBiz with the order's pay_id and amount. When that succeeds,
 * the matching SDK wrapper is launched, and it reports back through onPayOk or onPayFail. The
 * callbacks share bAlipayType and mRechargeOrder, so initBiz must run before any click can start
 * the flow.
 */
package com.app.xmmj.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.PayZjzResult;
import com.app.xmmj.city.bean.RechargeOrder;
import com.app.xmmj.city.bean.WalletBean;
import com.app.xmmj.city.biz.CityCashPayBiz;
import com.app.xmmj.city.biz.CreateRechargeOrderBiz;
import com.app.xmmj.pay.AliPay;
import com.app.xmmj.pay.PayBase;
import com.app.xmmj.pay.WxPay;
import com.app.xmmj.utils.EditTextUtil;

public class MineWalletRechargeActivity extends BaseFragmentActivity implements View.OnClickListener,PayBase.OnPayResultListener{
    private CreateRechargeOrderBiz mCreateRechargeOrderBiz;
    private CityCashPayBiz mPayBiz;
    private WalletBean mWalletBean;
    private EditText 		   mRechargeAmountEt;
    private String  		   mRechargeAmount;
    private ImageView		   mAlipaySelectIv;
    private ImageView		   mWechatSelectIv;
    /**
     * Set by the order callback. The later pay callback reads its pay_id, subject and
     * order_amount, so it must be filled before mPayBiz reports success.
     */
    private RechargeOrder      mRechargeOrder;
    /**
     * True means Alipay and is the default. Both server callbacks read it when they fire rather
     * than at click time.
     */
    private boolean 		   bAlipayType = true;
    
	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.mine_wallet_recharge_activity);
	}

	@Override
	protected void findView() {
		RelativeLayout alipayEditRela 	  =  (RelativeLayout) findViewById(R.id.alipay_edit_rela);
		RelativeLayout wechatEditRela 	  =  (RelativeLayout) findViewById(R.id.wechat_edit_rela);
		
		mRechargeAmountEt 				  =  (EditText) findViewById(R.id.recharge_amound_et);
		mAlipaySelectIv 				  = (ImageView) findViewById(R.id.alipay_selected_iv);
		mWechatSelectIv  				  = (ImageView) findViewById(R.id.wechat_selected_iv);
		
		alipayEditRela.setOnClickListener(this);
		wechatEditRela.setOnClickListener(this);
		
		findViewById(R.id.recharge_rela).setOnClickListener(this);
		
		EditTextUtil.editWatcher(mRechargeAmountEt);
		
	}

	@Override
	protected void initialize() {
		mWalletBean  = getIntent().getParcelableExtra("extra:wallet_data");
		initBiz();
	}
	
	private void initBiz() {
		
		// First stage. Once the order exists, the progress dialog is shown again and the pay
		// request is sent with type code "1" for Alipay or "2" for WeChat. A null order ends the
		// flow with the dialog dismissed and no message.
		mCreateRechargeOrderBiz = new CreateRechargeOrderBiz(new CreateRechargeOrderBiz.OnCreateRechargeOrderListener() {
			@Override
			public void onSuccess(RechargeOrder rechargeOrder) {
				dismissProgressDialog();
		        mRechargeOrder = rechargeOrder;
		        if(rechargeOrder != null) {
		            showLoadingProgressDialog();
		            if(bAlipayType) {
		            	mPayBiz.request(mRechargeOrder.pay_id + "", "", "1",""+rechargeOrder.order_amount);
		            } else {
		            	mPayBiz.request(mRechargeOrder.pay_id + "", "", "2",""+rechargeOrder.order_amount);
		            }
		        }
			}
			
			@Override
			public void onFail(String msg, int errorCode) {
				ToastUtil.show(MineWalletRechargeActivity.this, msg);
				dismissProgressDialog();
			}
		});
		
		// Second stage. The order's pay_id is used as the trade number. The Alipay branch uses a
		// fixed notify address, while WeChat takes notify_url from the server result. Both
		// wrappers call back into this activity.
		mPayBiz = new CityCashPayBiz(new CityCashPayBiz.OnCashPayListener() {
            @Override
            public void onSuccess(PayZjzResult payResult) {
                dismissProgressDialog();
                if(bAlipayType) {
                    AliPay alipay = new AliPay(MineWalletRechargeActivity.this);
                    alipay.setOnPayResultListener(MineWalletRechargeActivity.this);
                    alipay.setOutTradeNo(""+mRechargeOrder.pay_id);
                    alipay.setNotifyUrl("http://run.shop-notify.example/Home/Notify/alipay/");
                    alipay.pay(mRechargeOrder.subject, mRechargeOrder.subject, "" + mRechargeOrder.order_amount);
                } else {
                    WxPay wxPay = new WxPay(MineWalletRechargeActivity.this);
                    wxPay.setOnPayResultListener(MineWalletRechargeActivity.this);
                    wxPay.setOutTradeNo(""+mRechargeOrder.pay_id);
                    wxPay.setNotifyUrl(payResult.notify_url);
                    wxPay.pay(mRechargeOrder.subject, mRechargeOrder.subject, "" + mRechargeOrder.order_amount);
                }
            }
            
            @Override
            public void onFail(String msg, int errorCode) {
                dismissProgressDialog();
                ToastUtil.show(MineWalletRechargeActivity.this, msg);
            }
        });
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only one tick mark is visible at a time, and it mirrors bAlipayType.
		case R.id.alipay_edit_rela:
			mAlipaySelectIv.setVisibility(View.VISIBLE);
			mWechatSelectIv.setVisibility(View.GONE);
			bAlipayType = true;
			break;
		case R.id.wechat_edit_rela:
			mWechatSelectIv.setVisibility(View.VISIBLE);
			mAlipaySelectIv.setVisibility(View.GONE);
			bAlipayType = false;
			break;
		case R.id.recharge_rela:
			walletRecharge();
			break;
		default:
			break;
		}
	}
	
	private void walletRecharge() {
		if (judgeInput()) {
			// The loading dialog stays up across the order request; each callback dismisses it.
			showLoadingProgressDialog();
			mCreateRechargeOrderBiz.request(mRechargeAmount);
		}
	}
	
	private boolean judgeInput() {
		// Stores the trimmed text that walletRecharge sends. For example, " 12.5 " becomes "12.5"
		// and passes, while "0.00" parses to 0 and is rejected.
		mRechargeAmount = mRechargeAmountEt.getText().toString().trim();
		if (TextUtils.isEmpty(mRechargeAmount)) {
			ToastUtil.show(this, "请输入充值金额");
			return false;
		}else if(Float.valueOf(mRechargeAmount)==0){
			ToastUtil.show(this, "充值金额不能为0");
			return false;
		}
		return true;
	}

	
	
	

	@Override
	public void onPayOk() {
		dismissProgressDialog();
		ToastUtil.showImage(MineWalletRechargeActivity.this, R.drawable.icon_pay_success);
		// Reports success to the launching activity before closing.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onPayFail(String reason) {
		dismissProgressDialog();
        // Falls back to a generic failure message when the payment SDK gives no reason.
        if(TextUtils.isEmpty(reason)) {
        	ToastUtil.show(this, "抱歉，支付失败");
        } else {
        	ToastUtil.show(this, reason);
        }
	}

}
