/*
 * Sends wallet money to one recipient, whose kind comes from the intent: a friend, a shop payment
 * QR code or a personal payment QR code. initialize reads the extras and fills the header, and for
 * the QR kinds it also fetches a fresh balance. Tapping transfer runs judgeInput, which checks the
 * amount, the balance, the recipient and whether a payment password exists. After that, a password
 * dialog collects the password, and onSurePay sends the request with the recipient's member id. A
 * success opens the detail screen. A wrong-password failure offers a retry, and a missing password
 * sends the user to set one, with the wallet reloaded on return.
 */
package com.app.xmmj.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.bean.MyPaymentQr;
import com.app.xmmj.bean.ShopQrResult;
import com.app.xmmj.city.bean.WalletBean;
import com.app.xmmj.city.biz.GetAccountWalletBiz;
import com.app.xmmj.mine.biz.MineWalletTransferBiz;
import com.app.xmmj.setting.activity.SettingPayPasswordActivity;
import com.app.xmmj.shop.widget.PayPasswordView;
import com.app.xmmj.shop.widget.PaymentDialogWidget;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.EditTextUtil;

public class MineWalletTransferActivity extends BaseFragmentActivity implements View.OnClickListener{
	private EditText 				    mTransferAmountEt;
	private String 						mTransferAmount;
	private TextView 					mAvailableBalanceTv;
	private WalletBean  				mWalletBean;
	private ImageView					mHeadIv;
	private TextView                 	mNameTv;
	private PaymentDialogWidget         mPaymentDialog;
	private MyPaymentQr        mMyPaymentQr;//我的收款二维码
	private ShopQrResult                mShopQrResult;//商家收款二维码
	private ImageLoader 				mImageLoader;
	/**
	 * Raised when the user leaves to set a payment password, so that onResume reloads the wallet
	 * once and has_paypwd is read again.
	 */
	private boolean              		mRefreshWhenOnResume = false;
	/**
	 * 1 is a friend, 2 is a shop QR code and 3 is a personal QR code. Any other value leaves the
	 * header empty, skips the recipient check, and makes onSurePay send nothing.
	 */
	private int                         mtype;
	private GetAccountWalletBiz 		mGetAccountWalletBiz;
	private MineWalletTransferBiz		mMineWalletTransferBiz;
	private CommunicationUser           mMemberInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_wallet_transfer_activity);
    }

    @Override
    protected void findView() {
        
    	mHeadIv                       = (ImageView) findViewById(R.id.head_iv);
        mNameTv                       = (TextView) findViewById(R.id.name_tv);
        
        mTransferAmountEt 			  = (EditText) findViewById(R.id.transfer_amound_et);
        mAvailableBalanceTv 		  = (TextView) findViewById(R.id.available_balance_tv);
        
        findViewById(R.id.transfer_rela).setOnClickListener(this);
        findViewById(R.id.transfer_all_tv).setOnClickListener(this);
        mHeadIv.setOnClickListener(this);
        
        EditTextUtil.editWatcher(mTransferAmountEt);
    }

    @Override
    protected void initialize() {
    	mImageLoader = new ImageLoader(this);
    	mtype = getIntent().getIntExtra("extra:jump_to_transfer_type", 0);
    	mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");
    	mMemberInfo = getIntent().getParcelableExtra("extra:wallet_friend_personal_info");
    	mShopQrResult = getIntent().getParcelableExtra("extra:shop_pay_bean");
    	mMyPaymentQr = getIntent().getParcelableExtra("extra:personal_pay_bean");
    	// updateUI runs before the transfer biz is created. It only fills views and may start the
    	// balance request.
    	updateUI();
    	mMineWalletTransferBiz = new MineWalletTransferBiz(new MineWalletTransferBiz.OnTransferListener() {
			
			@Override
			public void onSuccess() {
				// Puts the sent amount into the bean so the detail screen can show it. This
				// activity is not finished here and stays beneath the detail screen.
				mWalletBean.transfer = mTransferAmount;
				Intent intent = new Intent();
				intent.setClass(MineWalletTransferActivity.this, MineWalletTransferDetailActivity.class);
				intent.putExtra("extra:wallet_data", mWalletBean);
				startActivity(intent);
			}
			
			@Override
			public void onFail(String msg, int errorCode) {
				// The server's exact message text selects the retry dialog; any other failure is
				// shown as a toast.
				if(msg.equals("支付密码验证失败")){
					showErrorPasswordDialog();
				}else {
					ToastUtil.show(MineWalletTransferActivity.this, msg);
					}
				}
		});
    }
    
	
	
	/**
	 * Used by types 2 and 3, which fetch a fresh balance from the server; type 1 shows the
	 * cash from the intent extra until the wallet is reloaded after setting a payment password.
	 */
	private void initBiz() {
		mGetAccountWalletBiz = new GetAccountWalletBiz(new GetAccountWalletBiz.OnGetAccountWalletListener() {
			
			@Override
			public void onSuccess(WalletBean result) {
					// A null result keeps the earlier bean and label.
					if(result!=null) {
						mWalletBean =result;
						mAvailableBalanceTv.setText("可用余额"+" ¥"+mWalletBean.cash);
						// The colour is reset too, because judgeInput may have turned this label
						// into a warning.
						mAvailableBalanceTv.setTextColor(getResources().getColor(R.color.hint_color));
					}
			}
			@Override
			public void onFail(String msg, int errorCode) {
				ToastUtil.show(MineWalletTransferActivity.this, msg);
			}
		});
		mGetAccountWalletBiz.request();
	}
	private void updateUI() {
		switch (mtype) {
			case 1:
				if(mMemberInfo!=null){
					mImageLoader.DisplayImage(mMemberInfo.getHeadUrl(),
							mHeadIv, null, false, false);
					mNameTv.setText(mMemberInfo.getUserName());
				}
				// Type 1 makes no balance request here, so it relies on the wallet extra being
				// non-null.
				mAvailableBalanceTv.setText("可用余额"+" ¥"+mWalletBean.cash);
				mAvailableBalanceTv.setTextColor(getResources().getColor(R.color.hint_color));
				break;
			case 2:
				if(mShopQrResult!=null){
					mImageLoader.DisplayImage(mShopQrResult.logo,
							mHeadIv, null, false, false);
					mNameTv.setText(mShopQrResult.store_name);
				}
				initBiz();
				break;
			case 3:
				if(mMyPaymentQr!=null){
					mImageLoader.DisplayImage(mMyPaymentQr.avatar,
							mHeadIv, null, false, false);
					// Prefers name and uses nickname when name is null or empty.
					if((mMyPaymentQr.name!=null)&&(mMyPaymentQr.name.length()!=0)){
						mNameTv.setText(mMyPaymentQr.name);
					}else{
						mNameTv.setText(mMyPaymentQr.nickname);
					}
					
				}
				initBiz();
				break;
		}
		
	}
	
	private void showErrorPasswordDialog() {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
		customBuilder.setMessage("支付密码错误，请重试");
		customBuilder.setPositiveButton(R.string.try_again ,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Retry reruns judgeInput and opens a new password dialog with the amount
						// still in the field.
						walletTransfer();
						dialog.dismiss();
					}
				});
		customBuilder.setNegativeButton(R.string.cancel ,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		android.app.Dialog customDialog = customBuilder.create();
		customDialog.show();
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		
		case R.id.transfer_rela:
			walletTransfer();
			break;
		case R.id.head_iv:
			Intent intent = new Intent();
			intent.setClass(this, MineWalletTransferFriendActivity.class);
			intent.putExtra("extra:wallet_data", mWalletBean);
			startActivityForResult(intent, 0x8a);
			// Opens the friend picker with the current wallet and then closes this screen.
			finish();
			break;
		case R.id.transfer_all_tv:
			// Fills in the whole balance and validates it. For example, cash 120.5 gives "120.5",
			// while a balance over 500 fails the limit check and clears the field.
			mTransferAmountEt.setText(mWalletBean.cash+"");
			walletTransfer();
			break;
		default:
			break;
		}
    }
    
    
	
    private void walletTransfer() {
		if (judgeInput()) {
			// A new dialog is built on each attempt, and both callbacks dismiss whichever one
			// mPaymentDialog holds.
			mPaymentDialog = new PaymentDialogWidget(this,getDecorViewDialog());
			mPaymentDialog.show();
		}
	}
	
	protected View getDecorViewDialog() {
		// The title uses the name shown in the header, and the amount is the value judgeInput last
		// stored.
		PayPasswordView payPasswordView =PayPasswordView.getInstance("向"+mNameTv.getText().toString().trim()+"转账", "¥"+mTransferAmount,this,new PayPasswordView.OnPayListener() {

			@Override
			public void onSurePay(String payPassword) {
				// judgeInput has already required a non-null recipient and id for the current type
				// before this dialog could open.
				switch (mtype) {
				case 1:
					mMineWalletTransferBiz.request(payPassword, mTransferAmount, mMemberInfo.getId());
					break;
				case 2:
					mMineWalletTransferBiz.request(payPassword, mTransferAmount, mShopQrResult.member_id);
					break;
				case 3:
					mMineWalletTransferBiz.request(payPassword, mTransferAmount, mMyPaymentQr.member_id);
					break;
				}

				// The dialog closes right after sending; the result arrives through the listener
				// built in initialize.
				mPaymentDialog.dismiss();
			}


			@Override
			public void onCancelPay() {
				mPaymentDialog.dismiss();
				ToastUtil.showImage(MineWalletTransferActivity.this, R.drawable.icon_pay_fail);
			}

		});
		return payPasswordView.getView();
	}
	
	
    	private boolean judgeInput() {
    		// Checks run in a fixed order: empty, zero, over 500, over balance, recipient, then
    		// payment password. For example, with cash 80, "100" fails the balance step and turns
    		// the label red instead of showing a toast.
    		mTransferAmount = mTransferAmountEt.getText().toString().trim();
    		if (TextUtils.isEmpty(mTransferAmount)) {
    			ToastUtil.show(this, "请输入转账金额");
    			return false;
    		}else if(!TextUtils.isEmpty(mTransferAmount)&&(Float.valueOf(mTransferAmount)==0)){
    			ToastUtil.show(this,"转账金额不可为0");
    			return false;
    		}else if(Float.valueOf(mTransferAmount)>500){
    			ToastUtil.show(this,"转账金额不能超过500，请重新输入");
    			mTransferAmountEt.setText("");
    			return false;
    		}else if(Float.valueOf(mTransferAmount)==0){
    			ToastUtil.show(this,"转账金额不能为0");
    			return false;
    		}else if((mWalletBean !=null)&&(Float.valueOf(""+mWalletBean.cash) < Float.valueOf(mTransferAmount))){
    			mAvailableBalanceTv.setText("输入金额超过可用余额");
    			mAvailableBalanceTv.setTextColor(getResources().getColor(R.color.service_order_bg_color));
    			return false;
    		}
    		switch (mtype) {
    		case 1:
    			if((mMemberInfo==null)||(mMemberInfo.getId()==null)){
    				ToastUtil.show(this, "请选择转账人");
    				return false;
    			}
    			break;
    		case 2:
    			if((mShopQrResult==null)||(mShopQrResult.member_id==null)){
    				ToastUtil.show(this, "请选择转账人");
    				return false;
    			}
    			break;
    		case 3:
    			if((mMyPaymentQr==null)||(mMyPaymentQr.member_id==null)){
    				ToastUtil.show(this, "请选择转账人");
    				return false;
    			}
    			break;
    		default:
    			break;
    		}
    		// A has_paypwd of "0" stops the transfer and offers to open the password setup screen.
    		if("0".equals(mWalletBean.has_paypwd)){
    			showSetPwdDialog();
    			return false;
    		}
    		return true;
		}
    	private void showSetPwdDialog() {

    		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
    		customBuilder.setTitle("设置支付密码");
    		customBuilder.setMessage("还没有设置支付密码, 是否要去设置?");
    		customBuilder.setPositiveButton(R.string.yes ,
    				new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog,
    							int which) {

    						Bundle data = new Bundle();
    						data.putString("extra:title", "设置支付密码");
    						MineWalletTransferActivity.this.startIntent(SettingPayPasswordActivity.class, data);
    						// Makes the return to this screen reload the wallet, so the new
    						// has_paypwd value is seen.
    						mRefreshWhenOnResume = true;
    						dialog.dismiss();
    					}
    				});
    		customBuilder.setNegativeButton(R.string.cancel ,
    				new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog,
    							int which) {
    						dialog.dismiss();
    					}
    				});
    		android.app.Dialog customDialog = customBuilder.create();
    		customDialog.show();
    	}

    	@Override
    	protected void onResume() {
    		super.onResume();
    		if(mRefreshWhenOnResume){
    			mRefreshWhenOnResume = false;
    			// The reload runs for every type; for type 1 mGetAccountWalletBiz is created here
    			// on first use.
    			if(mGetAccountWalletBiz != null) {
    				mGetAccountWalletBiz.request();
    			} else {
    				initBiz();
    			}
    		}
    		
    	}
		
}
