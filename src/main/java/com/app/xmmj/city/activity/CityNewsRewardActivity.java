/*
 * Lets the user tip an article: a preset amount button, or a typed amount from a popup, sets
 * mCurrentSelectedAmount and opens a payment-password dialog showing that amount. initialize needs
 * the article bean in the intent extras under extra:article_data and shows its title. Each payment
 * builds a new dialog whose cancel and confirm callbacks close it; cancelling also shows a failure
 * image. A share icon opens the share screen with share type 4.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.NewsArticleDetailBean;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;
import com.app.xmmj.shop.widget.PayPasswordView;
import com.app.xmmj.shop.widget.PaymentDialogWidget;
import com.app.xmmj.utils.SettingEditTextHintSize;
import com.app.xmmj.widget.PopupView;

/**
 * 资讯打赏界面
 */
public class CityNewsRewardActivity extends BaseActivity implements View.OnClickListener {

	private TextView mArticleTitle;
	
	//其它金额
	private PopupView mRewardView ;
	
	//支付
	//当前选中的金额
	private float mCurrentSelectedAmount = 0.0f;
	//支付组件
	private PaymentDialogWidget mPaymentDialog ;
	
	//文章的实体类
	private NewsArticleDetailBean mArticleDetail ;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.city_news_reward_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.share_iv).setOnClickListener(this);

		mArticleTitle = (TextView) findViewById(R.id.article_title);

		findViewById(R.id.amount_5).setOnClickListener(this);
		findViewById(R.id.amount_10).setOnClickListener(this);
		findViewById(R.id.amount_20).setOnClickListener(this);
		findViewById(R.id.amount_40).setOnClickListener(this);
		findViewById(R.id.amount_80).setOnClickListener(this);
		findViewById(R.id.amount_160).setOnClickListener(this);
		findViewById(R.id.other_amount_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		//传输文章实体
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras is used without a null check, so the screen must be started with extras
		// containing this bean.
		mArticleDetail = bundle.getParcelable("extra:article_data");
		mArticleTitle.setText(mArticleDetail.article_title);
		// Builds the custom-amount popup once; the other-amount click only shows it after this has
		// run.
		otherAmountView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_iv:
			Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
			intent.putExtra("extra:share_url","");
			intent.putExtra("extra:share_image_url", "");
			intent.putExtra("extra:share_title", "");
			intent.putExtra("extra:share_content","");
			intent.putExtra("extra:share_type", 4);// 打赏界面转发
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.amount_5:
			// Preset buttons map directly to fixed amounts; each tap opens a new payment dialog at
			// once.
			mCurrentSelectedAmount = 5.0f;
			payForReward();
			break;
		case R.id.amount_10:
			mCurrentSelectedAmount = 10.0f;
			payForReward();
			break;
		case R.id.amount_20:
			mCurrentSelectedAmount = 20.0f;
			payForReward();
			break;
		
		case R.id.amount_40:
			mCurrentSelectedAmount = 40.0f;
			payForReward();
			break;
		case R.id.amount_80:
			mCurrentSelectedAmount = 80.0f;
			payForReward();
			break;
		case R.id.amount_160:
			mCurrentSelectedAmount = 160.0f;
			payForReward();
			break;
		
		case R.id.other_amount_tv:
			if(null != mRewardView)
				mRewardView.showView(v);
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 支付
	 */
	private void payForReward(){
		// getDecorViewDialog runs before the field is assigned; its callbacks reach mPaymentDialog
		// only later, when the user acts, by which time it holds this dialog.
		mPaymentDialog = new PaymentDialogWidget(this, getDecorViewDialog());
		mPaymentDialog.show();
	}
	
	protected View getDecorViewDialog() {
		// The label joins "¥" with the float's text, so a 5 selection shows "¥5.0". Confirming
		// only closes the dialog; the entered password is not used here.
		PayPasswordView payPwdView = PayPasswordView.getInstance("打赏", "¥" + mCurrentSelectedAmount + "", this, new PayPasswordView.OnPayListener() {
			@Override
			public void onCancelPay() {
				mPaymentDialog.dismiss();
				ToastUtil.showImage(CityNewsRewardActivity.this, R.drawable.icon_pay_fail);
			}

			@Override
			public void onSurePay(String payPassword) {
				mPaymentDialog.dismiss();
			}
		});
		return payPwdView.getView();
	}
	
	private void otherAmountView(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View content = inflater.inflate(R.layout.reward_other_amount_popup, null);
		mRewardView = new PopupView(this,content );
		
		ImageView closeIv = (ImageView) content.findViewById(R.id.pay_close_iv);
		RelativeLayout rewardLayout = (RelativeLayout) content.findViewById(R.id.reward_rela);
		final EditText otherAmountEt = (EditText) content.findViewById(R.id.edit_reason_et);
		
		//设置EditText提示字符的大小
		SettingEditTextHintSize.SetHintSize(otherAmountEt ,getResources().getString(R.string.reward_other_amount_hint),14);
		
		closeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRewardView.dismissView();
			}
		});
		rewardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank amount after trimming gets a prompt and keeps the popup open; otherwise
				// the text is parsed as a float, e.g. "12.5" gives 12.5, the payment dialog opens
				// and the popup closes.
				String amount = otherAmountEt.getText().toString().trim();
				if(TextUtils.isEmpty(amount)){
					ToastUtil.show(CityNewsRewardActivity.this,"请输入金额");
				}else{
					mCurrentSelectedAmount = Float.valueOf(amount);
					payForReward();
					mRewardView.dismissView();
				}
			}
		});
		// A touch reaching the popup root closes it; returning false leaves the event unconsumed.
		content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mRewardView.dismissView();
				return false;
			}
		});
	}
	
}
