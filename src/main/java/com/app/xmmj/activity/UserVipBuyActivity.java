/*
 * Sells VIP packages through a server order followed by an Alipay or WeChat Pay client payment.
 * VipListBiz fills the grid and mBuys with packages, and tapping a package recomputes mGoodsIntro
 * and mTotalPrice. The buy button sets mPayType from the radio button and asks VipBuyBiz for a pay
 * id. Its success callback passes that id to PayOrderBiz, whose success callback starts the chosen
 * payment SDK with the same id, intro and price. The SDK reports back through onPayOk or
 * onPayFail, which close the loading dialog shown after launch.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.UserVipBuyAdapter;
import com.app.xmmj.bean.Buy;
import com.app.xmmj.bean.PayResult;
import com.app.xmmj.biz.PayOrderBiz;
import com.app.xmmj.biz.VipBuyBiz;
import com.app.xmmj.biz.VipListBiz;
import com.app.xmmj.pay.AliPay;
import com.app.xmmj.pay.PayBase;
import com.app.xmmj.pay.WxPay;

import java.util.ArrayList;
import java.util.List;

/**
 * Vip购买
 */
public class UserVipBuyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PayBase.OnPayResultListener {
  // 支付宝
  private static final int PAY_ALIPAY = 0;
  // 微信支付
  private static final int PAY_WEIXIN = 1;

  private GridView mBuyGv;
  private UserVipBuyAdapter mAdapter;
  private RadioButton mAlipayRb;

  private VipBuyBiz mVipBiz;
  private VipListBiz mVipListBiz;
  private PayOrderBiz mPayBiz;

  /**
   * Holds the same packages given to the adapter, so the adapter's selected index reads the
   * matching entry here.
   */
  private List<Buy> mBuys;
  /**
   * Pay id from VipBuyBiz, reused as the out trade number for the SDK once PayOrderBiz succeeds.
   */
  private String mPayIdString;

  /**
   * Set on each buy tap, and the later callbacks read it, so they follow the method chosen at that
   * tap.
   */
  private int mPayType = PAY_ALIPAY;
  private String mGoodsIntro = "";
  private double mTotalPrice = 0;
  private Dialog mProgressDialog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState, String classTag) {
    setContentView(R.layout.user_vip_buy_activity);
  }

  @Override
  protected void findView() {
    mBuyGv = (GridView) findViewById(R.id.pay_gv);
    mAdapter = new UserVipBuyAdapter(this);
    mBuyGv.setAdapter(mAdapter);
    mBuyGv.setOnItemClickListener(this);

    mAlipayRb = (RadioButton) findViewById(R.id.alipay_rb);

    findViewById(R.id.buy_tv).setOnClickListener(this);
  }

  @Override
  protected void initialize() {
    mBuys = new ArrayList<Buy>();

    mVipBiz = new VipBuyBiz(new VipBuyBiz.OnVipBuyListener() {

      @Override
      public void onSuccess(String payId) {
        // Saved because PayOrderBiz's callback, not this one, starts the SDK and needs the id.
        mPayIdString = payId;
        if (mPayType == PAY_ALIPAY) {
          // The price is sent as the double's string form, so 30.0 becomes "30.0".
          mPayBiz.request(payId, 0, mTotalPrice + "", "", "alipay");
        } else {
          mPayBiz.request(payId, 0, mTotalPrice + "", "", "wx");
        }
      }

      @Override
      public void onFail(String message, int code) {
        ToastUtil.show(UserVipBuyActivity.this, message);
      }
    });

    mVipListBiz = new VipListBiz(new VipListBiz.OnVipListListener() {

      @Override
      public void onSuccess(List<Buy> data) {
        // On an empty or missing list nothing is shown, and intro and price keep their empty and
        // zero values.
        if (!CollectionUtil.isEmpty(data)) {
          mAdapter.setDataSource(data);
          mBuys.addAll(data);

          // Only the index equal to the selection matches, so intro and price come from at most
          // one package; this sets the initial values before any tap.
          for (int i = 0; i < mBuys.size(); i++) {
            if (mAdapter.getSelected() == i) {
              mGoodsIntro = mGoodsIntro + mBuys.get(i).goods_name + " ";
              mTotalPrice = mTotalPrice + mBuys.get(i).price;
            }
          }

          // The trailing space counts: a 22-character name becomes 23 characters and is cut to its
          // first 20 plus "...".
          if (mGoodsIntro.length() > 20) {
            mGoodsIntro = mGoodsIntro.substring(0, 20) + "...";
          }
        }
      }

      @Override
      public void onFail(String message, int code) {
        ToastUtil.show(UserVipBuyActivity.this, message);
      }
    });
    // The list request starts before mPayBiz is assigned; its callbacks do not use mPayBiz.
    mVipListBiz.request();

    mPayBiz = new PayOrderBiz(new PayOrderBiz.OnPayListener() {

      @Override
      public void onPayOk(PayResult service) {
        if (mPayType == PAY_ALIPAY) {
          AliPay aliPay = new AliPay(UserVipBuyActivity.this);
          aliPay.setOnPayResultListener(UserVipBuyActivity.this);
          aliPay.setOutTradeNo(mPayIdString);
          // Alipay gets this fixed notify address, while WeChat Pay takes notify_url from the
          // server result.
          aliPay.setNotifyUrl("http://pay.example/Home/Notify/alipay/");
          aliPay.pay("示例商户", mGoodsIntro, mTotalPrice + "");
        } else {
          WxPay wxPay = new WxPay(UserVipBuyActivity.this);
          wxPay.setOnPayResultListener(UserVipBuyActivity.this);
          wxPay.setOutTradeNo(mPayIdString);
          wxPay.setNotifyUrl(service.notify_url);
          wxPay.pay("示例商户", mGoodsIntro, mTotalPrice + "");
        }
        // Shown after the SDK call; onPayOk, onPayFail and the order failure callback dismiss it.
        showProgressDialog("请稍后...");
      }

      @Override
      public void onPayFail(String message, int code) {
        dissmissProgressDialog();
        ToastUtil.show(UserVipBuyActivity.this, message);
      }
    });

  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.buy_tv:
        // Uses the adapter's current selection, while mTotalPrice and mGoodsIntro hold whatever
        // the last list load or tap set.
        Buy buy = mAdapter.getItem(mAdapter.getSelected());
        mPayType = mAlipayRb.isChecked() ? PAY_ALIPAY : PAY_WEIXIN;
        if (mPayType == PAY_ALIPAY) {
          mVipBiz.request(buy.order_type);
        } else {
          mVipBiz.request(buy.order_type);
        }
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    mAdapter.setSelected(position);
    // Reset first so the loop builds a fresh intro and price instead of adding to the previous
    // selection.
    mGoodsIntro = "";
    mTotalPrice = 0;
    for (int i = 0; i < mBuys.size(); i++) {
      if (mAdapter.getSelected() == i) {
        mGoodsIntro = mGoodsIntro + mBuys.get(i).goods_name + " ";
        mTotalPrice = mTotalPrice + mBuys.get(i).price;
      }
    }

    if (mGoodsIntro.length() > 20) {
      mGoodsIntro = mGoodsIntro.substring(0, 20) + "...";
    }
  }

  @Override
  public void onPayOk() {
    ToastUtil.show(this, "恭喜，支付成功");

    Bundle bundle = new Bundle();
    bundle.putBoolean("extra:pay_state", true);
    bundle.putBoolean("extra:buy_vip", true);
    // The extras tell OrderStateActivity that the payment succeeded and that it was a VIP
    // purchase; the dialog is closed before finishing.
    startIntent(OrderStateActivity.class, bundle);
    dissmissProgressDialog();
    finish();
  }

  @Override
  public void onPayFail(String message) {
    dissmissProgressDialog();
    // An empty or null message falls back to a generic failure text.
    if (TextUtils.isEmpty(message)) {
      ToastUtil.show(this, "抱歉，支付失败");
    } else {
      ToastUtil.show(this, message);
    }
  }

  private void showProgressDialog(String title) {
    mProgressDialog = createLoadingDialog(UserVipBuyActivity.this, title);
    // Overrides the non-cancelable setting made in createLoadingDialog, so back can close this
    // one.
    mProgressDialog.setCancelable(true);
    mProgressDialog.show();
  }

  private void dissmissProgressDialog() {
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
  }

  /**
   * Builds a dialog from loading_dialog with the given text and a running loading animation; it is
   * not cancelable and is not shown yet.
   */
  public static Dialog createLoadingDialog(Context context, String title) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.loading_dialog, null);
    // The inner dialog_view layout, not the inflated root, becomes the content view and fills its
    // parent.
    LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
    ImageView ivProgress = (ImageView) v.findViewById(R.id.img);
    TextView chsDTextView = (TextView) v.findViewById(R.id.tipTextView);
    // 加载动画
    Animation pro_anim = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
    // 使用ImageView显示动画
    ivProgress.startAnimation(pro_anim);
    chsDTextView.setText(title);// 设置加载信息

    Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
    loadingDialog.setCancelable(false);
    loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT));
    return loadingDialog;
  }
}
