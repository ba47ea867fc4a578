/*
 * Shows a payment-channel picker and runs a two-stage payment. A button first asks PayOrderBiz to
 * register the order with a channel tag and records the choice in mIsWx. When the server accepts,
 * the biz listener starts WxPay or AliPay with the stored order id and price and shows a loading
 * dialog. The payment SDK reports back through this class's onPayOk and onPayFail. Those close the
 * loading dialog and either open OrderStateActivity and finish the host activity, or show a toast.
 * Only the Activity constructor sets the order id, price and mPayBiz that the button handlers use.
 */
package com.app.xmmj.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.OrderStateActivity;
import com.app.xmmj.bean.PayResult;
import com.app.xmmj.biz.PayOrderBiz;
import com.app.xmmj.pay.AliPay;
import com.app.xmmj.pay.PayBase;
import com.app.xmmj.pay.WxPay;

public class PayChoiceDialog implements PayBase.OnPayResultListener {

	private Activity mContext;
	private BaseFragment mFragment;
	private String mPayIdString;
	private String mPriceString;
    /**
     * Stays null until showProgressDialog first runs, which is why dissmissProgressDialog checks
     * for null.
     */
    private Dialog mProgressDialog = null;
	private PayOrderBiz mPayBiz;
	private TextView mTtitleTv;
	private LinearLayout mLayout;
	/**
	 * The button handlers set this right after calling request. The biz listener's onPayOk reads
	 * it to choose WeChat or Alipay.
	 */
	private boolean mIsWx = false;
	
	public PayChoiceDialog(Activity context, 
			String payId, String priceString) {
		mContext = context;
		mPayIdString = payId;
		mPriceString = priceString;
		// First stage: the server registers the order. The third-party SDK is started only on
		// success, with the server's notify_url for WeChat and a fixed URL for Alipay.
		mPayBiz = new PayOrderBiz(new PayOrderBiz.OnPayListener() {
			
			@Override
			public void onPayOk(PayResult payResult) {
				if (mIsWx) {
					WxPay wxPay = new WxPay(mContext);
					wxPay.setOnPayResultListener(PayChoiceDialog.this);
					wxPay.setOutTradeNo(mPayIdString);
					wxPay.setNotifyUrl(payResult.notify_url);
					// Concatenating with an empty string always passes a String; a null price
					// would become the text null.
					wxPay.pay("示例商户", "指定私人服务费用", "" + mPriceString);
				} else {
					AliPay alipay = new AliPay(mContext);
					alipay.setOnPayResultListener(PayChoiceDialog.this);
					alipay.setOutTradeNo(mPayIdString);
					alipay.setNotifyUrl("http://pay.example/Home/Notify/alipay/");
					alipay.pay("示例商户", "指定私人服务费用", "" + mPriceString);
				}
				// The loading dialog opens after pay() is called and stays up until this class's
				// onPayOk or onPayFail dismisses it.
				showProgressDialog("请稍后...");
			}
			
			@Override
			public void onPayFail(String msg, int isLogin) {
				// The order request was rejected before any SDK started, so only the loading
				// dialog and a toast are handled.
				dissmissProgressDialog();
				ToastUtil.show(mContext, msg);
			}
		});
	}
	
	public PayChoiceDialog(BaseFragment fragment) {
		mFragment = fragment;
	}
	
    /**
     * isShow decides whether the title row is visible and filled with title. Both branches wire
     * the same three buttons and differ only in host and layout.
     */
    public void showDialog(boolean isShow, final String title) {

		if (mFragment != null) {
			final Dialog dialog = new Dialog(mFragment.getActivity(),
					android.R.style.Theme_Translucent_NoTitleBar);
			View view = mFragment.getActivity().getLayoutInflater().inflate(
					R.layout.person_photo_dialog, null);
			mTtitleTv = (TextView) view.findViewById(R.id.title_tv);
			mLayout = (LinearLayout) view.findViewById(R.id.title_layout);
			if (isShow) {
				mTtitleTv.setText(title);
				mLayout.setVisibility(View.VISIBLE);
			} else {
				mLayout.setVisibility(View.GONE);
			}
			view.findViewById(R.id.ali_tv).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The last argument names the channel; the WeChat button makes the same call
					// with wx.
					mPayBiz.request(mPayIdString, 0, mPriceString + "", "", "alipay");
					mIsWx = false;
					dialog.dismiss();
				}
			});
			view.findViewById(R.id.wx_tv).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mPayBiz.request(mPayIdString, 0, mPriceString + "", "", "wx");
					mIsWx = true;
					dialog.dismiss();
				}
			});
			// Cancel only closes the picker and sends no request.
			view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(view);
			dialog.show();
		} else {
			final Dialog dialog = new Dialog(mContext,
					android.R.style.Theme_Translucent_NoTitleBar);
			View view = mContext.getLayoutInflater().inflate(
					R.layout.pay_choice_dialog, null);
			mTtitleTv = (TextView) view.findViewById(R.id.title_tv);
			mLayout = (LinearLayout) view.findViewById(R.id.title_layout);
			if (isShow) {
				mTtitleTv.setText(title);
				mLayout.setVisibility(View.VISIBLE);
			} else {
				mLayout.setVisibility(View.GONE);
			}
			view.findViewById(R.id.ali_tv).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mPayBiz.request(mPayIdString, 0, mPriceString + "", "", "alipay");
					mIsWx = false;
					dialog.dismiss();
				}
			});
			view.findViewById(R.id.wx_tv).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mPayBiz.request(mPayIdString, 0, mPriceString + "", "", "wx");
					mIsWx = true;
					dialog.dismiss();
				}
			});
			view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(view);
			dialog.show();
		}

	}

    /**
     * This is the SDK success callback for either channel. The cast requires mContext to be a
     * BaseActivity. OrderStateActivity is started with extra:pay_state true before the host
     * activity finishes.
     */
    @Override
    public void onPayOk() {
        ToastUtil.show(mContext, "恭喜，支付成功");
        Bundle bundle = new Bundle();
		bundle.putBoolean("extra:pay_state", true);
		((BaseActivity) mContext).startIntent(OrderStateActivity.class, bundle);
		dissmissProgressDialog();
		mContext.finish();
    }

    @Override
    public void onPayFail(String msg) {
    	dissmissProgressDialog();
        // A null or empty SDK message falls back to the generic failure text.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show(mContext, "抱歉，支付失败");
        } else {
            ToastUtil.show(mContext, msg);
        }
    }

	private void showProgressDialog(String msg) {
		mProgressDialog = createLoadingDialog(mContext, msg);
		// Overrides the non-cancelable setting made in createLoadingDialog, so the back key can
		// close this spinner.
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	private void dissmissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Inflates loading_dialog and starts the rotation animation on its image. It then uses the
	 * dialog_view layout found inside it as the content of a styled dialog that fills the window.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView img = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		// 加载动画
		Animation rotateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.loading_animation);
		// 使用ImageView显示动画
		img.startAnimation(rotateAnimation);
		tipTextView.setText(msg);// 设置加载信息
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}
}
