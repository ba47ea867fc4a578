/*
 * Lets the user replace the bound phone number using an in-app popup digit keypad instead of the
 * system keyboard. Tapping the phone or code field picks which buffer the keypad writes to. Each
 * key click in onClick edits that buffer and then copies it into the matching EditText. Requesting
 * a code validates the number and starts a resend countdown through VcCodeApplyBiz, and the next
 * step sends the code and number to VcCheckBiz. When the check succeeds the form gives way to a
 * success notice, and the title's complete action logs the user out and opens the login screen.
 */
package com.app.xmmj.setting.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.city.biz.LogoutBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.biz.VcCheckBiz;
import com.app.xmmj.setting.biz.VcCodeApplyBiz;
import com.app.xmmj.utils.CartUtilZjz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.CountDownButtonHelper;
import com.app.xmmj.widget.PopupView;

import io.rong.imlib.RongIMClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 修改绑定手机
 */
public class SettingModifyBindPhoneActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Kept as a field because the check-success callback later adds the right-side complete action
	 * to this same title.
	 */
	private TitleBuilder mTitleBuilder;
	private EditText mInputPhoneNumber;
	private EditText mInputAuthCode;
	private TextView mNextTv;
	private TextView mGetAuthCode;
	private TextView mAuthCodeNotice;
	private TextView mInputErrorNotice;
	private RelativeLayout mSuccessNoticeRl;
	private LinearLayout mModifyPhoneLl;
	
	private ImageView mKeyZero;
	private ImageView mKeyOne;
	private ImageView mKeyTwo;
	private ImageView mKeyThree;
	private ImageView mKeyFour;
	private ImageView mKeyFive;
	private ImageView mKeySix;
	private ImageView mKeySeven;
	private ImageView mKeyEight;
	private ImageView mKeyNine;
	private ImageView mKeyDel;
	private ImageView mKeySpace;	
	/**
	 * One popup keypad is shared by both inputs; it is built once in showPayPassword.
	 */
	private PopupView mPasswordView;
	/**
	 * Digits of the verification code, capped at 6 by the key handlers; the code sent to the check
	 * is read from here, not from the EditText.
	 */
	private StringBuffer sb = new StringBuffer();
	/**
	 * Digits of the new phone number, capped at 11; it is validated and sent from here rather than
	 * read back from mInputPhoneNumber.
	 */
	private StringBuffer mPhoneNum = new StringBuffer();
	
	private VcCodeApplyBiz mVcCodeApplyBiz;	
	private VcCheckBiz mVcCheckBiz;
	private LogoutBiz mLogoutBiz;
	/**
	 * True while the keypad edits the phone buffer and false while it edits the code buffer;
	 * tapping either input switches it, and it starts on the phone.
	 */
	private boolean isPhoneNum = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.setting_modify_bind_phone_activity);
	}

	@Override
	protected void findView() {
		mInputPhoneNumber = (EditText) findViewById(R.id.input_phone_number);
		mInputAuthCode = (EditText) findViewById(R.id.input_auth_code);
		mGetAuthCode = (TextView) findViewById(R.id.get_auth_code);
		mInputErrorNotice = (TextView) findViewById(R.id.input_error_notice);
		mNextTv = (TextView) findViewById(R.id.next_tv);
		//短信已发送
		mAuthCodeNotice = (TextView) findViewById(R.id.auth_code_notice);
		mSuccessNoticeRl = (RelativeLayout) findViewById(R.id.success_notice_rl);
		mModifyPhoneLl = (LinearLayout) findViewById(R.id.modify_phone_ll);
		
		// Both inputs get click listeners so that tapping them opens the keypad and selects the
		// target buffer.
		mInputAuthCode.setOnClickListener(this);
		mGetAuthCode.setOnClickListener(this);
		mNextTv.setOnClickListener(this);
		mInputPhoneNumber.setOnClickListener(this);
		//禁止显示系统软键盘
		if (Build.VERSION.SDK_INT <= 10) {
			// With TYPE_NULL on these old APIs the fields take no IME input, so their text comes
			// only from setText in onClick.
			mInputPhoneNumber.setInputType(InputType.TYPE_NULL);
			mInputAuthCode.setInputType(InputType.TYPE_NULL);
		} else {
			// On newer APIs the window keeps the soft keyboard hidden, and
			// setShowSoftInputOnFocus(false) is called on both fields through reflection; any
			// reflection failure is only printed, and the fields keep their normal input type.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setSoftInputShownOnFocus;
				setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(false);
				setSoftInputShownOnFocus.invoke(mInputPhoneNumber, false);
				setSoftInputShownOnFocus.invoke(mInputAuthCode, false);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	protected void initialize() {
		mTitleBuilder = new TitleBuilder(this);
		mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
		.setTitleText(R.string.modify_bind_phone).build();	
		//密码键盘
		showPayPassword();
		//获取验证码
		getVerifyCode();
		//检查验证码
		checkSmsCode();
		// Prepares the logout listener, which only loginOut uses.
		initBiz();
		// Only the code field gets a focus listener; see onFocusChange.
		mInputAuthCode.setOnFocusChangeListener(this);
	}	
	  /**
	   * Builds the keypad popup; all twelve keys send their clicks to this activity's onClick,
	   * where the view id selects the digit or delete.
	   */
	  private void showPayPassword(){
		  View view=LayoutInflater.from(this).inflate(R.layout.popup_pay_password, null);
		  mPasswordView=new PopupView(this, view);
		  mKeyZero = (ImageView) view.findViewById(R.id.pay_keyboard_zero);
		  mKeyOne = (ImageView) view.findViewById(R.id.pay_keyboard_one);
		  mKeyTwo = (ImageView) view.findViewById(R.id.pay_keyboard_two);
		  mKeyThree = (ImageView) view.findViewById(R.id.pay_keyboard_three);
		  mKeyFour = (ImageView) view.findViewById(R.id.pay_keyboard_four);	
		  mKeyFive = (ImageView) view.findViewById(R.id.pay_keyboard_five);
		  mKeySix = (ImageView) view.findViewById(R.id.pay_keyboard_six);			  
		  mKeySeven = (ImageView) view.findViewById(R.id.pay_keyboard_seven);
		  mKeyEight = (ImageView) view.findViewById(R.id.pay_keyboard_eight);
		  mKeyNine = (ImageView) view.findViewById(R.id.pay_keyboard_nine);
		  mKeyDel = (ImageView) view.findViewById(R.id.pay_keyboard_del);
		  mKeySpace = (ImageView) view.findViewById(R.id.pay_keyboard_space);
		  
		  mKeyZero.setOnClickListener(this);
		  mKeyOne.setOnClickListener(this);
		  mKeyTwo.setOnClickListener(this);
		  mKeyThree.setOnClickListener(this);
		  mKeyFour.setOnClickListener(this);		
		  mKeyFive.setOnClickListener(this);
		  mKeySix.setOnClickListener(this);		  
		  mKeySeven.setOnClickListener(this);
		  mKeyEight.setOnClickListener(this);
		  mKeyNine.setOnClickListener(this);
		  mKeyDel.setOnClickListener(this);
		  mKeySpace.setOnClickListener(this);
		  // Any touch reaching the popup's root view closes the keypad; returning false leaves the
		  // event unconsumed.
		  view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mPasswordView.dismissView();
				return false;
			}
		});
	  }	
	  private void initBiz() {
			// Only failures show anything, as a toast with the message; success needs no UI
			// because loginOut has already started the login screen before it sends this request.
			mLogoutBiz = new LogoutBiz(new LogoutBiz.OnListener() {
				
				@Override
				public void onSuccess(String msg, int resultCode) {
				}
				
				@Override
				public void onFail(String msg, int resultCode) {
					ToastUtil.show(SettingModifyBindPhoneActivity.this, msg);
				}
				
			});
		}
		
	private void getVerifyCode(){
		// Receives the result of getNewPhoneVc; on success it shows the sent notice and turns
		// mGetAuthCode into a countdown.
		mVcCodeApplyBiz = new VcCodeApplyBiz(new VcCodeApplyBiz.OnTelCodeListener() {				
			@Override
			public void onTelCodeSuccess() {
				ToastUtil.show(SettingModifyBindPhoneActivity.this, "验证码已发送至手机，请注意查收！");
				mAuthCodeNotice.setVisibility(View.VISIBLE);
				CountDownButtonHelper helper = new CountDownButtonHelper(mGetAuthCode, "已发送", 60, 1);
				// The countdown runs on the same button; when it finishes, this listener sets the
				// retry label, white text and blue background, and hides the sent notice again.
				helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener(){
					@Override
					public void finish() {
						mGetAuthCode.setText("重新获取");
						mGetAuthCode.setTextColor(Color.WHITE);
						mGetAuthCode.setBackgroundResource(R.drawable.oa_btn_blue_normal);
						mAuthCodeNotice.setVisibility(View.INVISIBLE);
					}
				});		
				helper.start();	
				// Set after start so that during the countdown the button shows black text on the
				// gray background.
				mGetAuthCode.setTextColor(Color.BLACK);
				mGetAuthCode.setBackgroundResource(R.drawable.gray_btn);
			}
			@Override
			public void onTelCodeFail(String msg, int requestTyp) {
				ToastUtil.show(SettingModifyBindPhoneActivity.this, msg);
			}
		});			
	}
	
	private void checkSmsCode(){
		// Receives the result of vcNewPhoneCheck; a failure shows the error notice, which
		// onFocusChange hides again.
		mVcCheckBiz = new VcCheckBiz(new VcCheckBiz.OnTelCodeListener() {				
			@Override
			public void onTelCodeSuccess() {
				//修改成功
				mSuccessNoticeRl.setVisibility(View.VISIBLE);
				mModifyPhoneLl.setVisibility(View.GONE);
				// Adds a complete action to the title with this activity as its listener;
				// onClick's right_tv case runs loginOut.
				mTitleBuilder.setRightText(R.string.complete).setRightOnClickListener(SettingModifyBindPhoneActivity.this);
			}			
			@Override
			public void onTelCodeFail(String msg, int requestTyp) {
				//验证码输入错误
				mInputErrorNotice.setVisibility(View.VISIBLE);
			}
		});			
	}	
	
	/**
	 * Handles title buttons, form buttons, field taps and keypad keys in one switch. Any click
	 * that does not return early then falls through to the tail, which rewrites the selected field
	 * from its buffer, so the EditTexts always show sb or mPhoneNum.
	 */
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;
		case R.id.right_tv:
			loginOut();
			break;
		case R.id.next_tv:
			//下一步
			if (sb == null || sb.length() == 0) {
				ToastUtil.show(this, "验证码不能为空");
				return;
			}
			// Only emptiness is checked first, so a partial code such as 123 is still sent,
			// together with the phone buffer as it stands.
			mVcCheckBiz.vcNewPhoneCheck(sb.toString(), mPhoneNum.toString(), "newPhone");		
			break;
		case R.id.get_auth_code:
			//获取验证码
			mPasswordView.dismissView();
			if(mPhoneNum == null || mPhoneNum.length() == 0){
				ToastUtil.show(this, "手机号不能为空");
				return;
			}
			// Example: the 10 digits 1381234567 stop here; 11 digits go on to the comparison with
			// the stored member_name, so entering the current number again is refused.
			if (mPhoneNum.length() != 11) {
				ToastUtil.show(this, "请输入正确的手机号");
				return;
			}
			if(mPhoneNum.toString().equals(DaoSharedPreferences.getInstance().getUserInfo().member_name)){
				ToastUtil.show(this, "新号码与旧号码相同，请重新输入");
				return;
			}
			// Uses the same "newPhone" type tag as the check request in the next_tv case.
			mVcCodeApplyBiz.getNewPhoneVc(mPhoneNum.toString(), "newPhone");	
			break;
		case R.id.input_phone_number:
			// Tapping a field selects its buffer for the keypad and shows the popup anchored to
			// that field.
			isPhoneNum = true;
			mPasswordView.showView(v);
			break;
        case R.id.input_auth_code:
        	isPhoneNum = false;
        	mPasswordView.showView(v);
        	break;
		// Each digit key appends to the buffer that isPhoneNum selects and ignores presses once
		// the phone holds 11 or the code holds 6 digits. Example: with 1381234567 a press of 6
		// gives 13812345676, and the next digit is dropped.
		case R.id.pay_keyboard_six:
			if(isPhoneNum){
	        	if (mPhoneNum.length() < 11) {
	        		mPhoneNum.append("6");
				}        		        		
        	}else{
        		if (sb.length() < 6) {
            		sb.append("6");
				}        		
        	}
			break;
		case R.id.pay_keyboard_eight:
			if(isPhoneNum){
	        	if (mPhoneNum.length() < 11) {
	        		mPhoneNum.append("8");
				}        		        		
        	}else{
        		if (sb.length() < 6) {
            		sb.append("8");
				}        		
        	}
			break;
		case R.id.pay_keyboard_four:
			if(isPhoneNum){
	        	if (mPhoneNum.length() < 11) {
	        		mPhoneNum.append("4");
				}        		        		
        	}else{
        		if (sb.length() < 6) {
            		sb.append("4");
				}        		
        	}
			break;
		case R.id.pay_keyboard_five:
			if(isPhoneNum){
	        	if (mPhoneNum.length() < 11) {
	        		mPhoneNum.append("5");
				}        		        		
        	}else{
        		if (sb.length() < 6) {
            		sb.append("5");
				}        		
        	}
			break;
		case R.id.pay_keyboard_three:
			if(isPhoneNum){
	        	if (mPhoneNum.length() < 11) {
	        		mPhoneNum.append("3");
				}        		        		
        	}else{
        		if (sb.length() < 6) {
            		sb.append("3");
				}        		
        	}
			break;
		case R.id.pay_keyboard_two:
			if(isPhoneNum){
	        	if (mPhoneNum.length() < 11) {
	        		mPhoneNum.append("2");
				}        		        		
        	}else{
        		if (sb.length() < 6) {
            		sb.append("2");
				}        		
        	}
			break;
		case R.id.pay_keyboard_one:
			if(isPhoneNum){
	        	if (mPhoneNum.length() < 11) {
	        		mPhoneNum.append("1");
				}        		        		
        	}else{
        		if (sb.length() < 6) {
            		sb.append("1");
				}        		
        	}
			break;
		case R.id.pay_keyboard_seven:
			if(isPhoneNum){
	        	if (mPhoneNum.length() < 11) {
	        		mPhoneNum.append("7");
				}        		        		
        	}else{
        		if (sb.length() < 6) {
            		sb.append("7");
				}        		
        	}
			break;
		// Delete drops the last character of the selected buffer and does nothing when the buffer
		// is empty.
		case R.id.pay_keyboard_del:
			if(isPhoneNum){
	        	if (mPhoneNum.length() > 0) {
	        		mPhoneNum.delete(mPhoneNum.length() - 1, mPhoneNum.length());
				}        		        		
        	}else{
        		if (sb.length() > 0) {
            		sb.delete(sb.length() - 1, sb.length());
				}        		
        	}
			break;
		case R.id.pay_keyboard_nine:
			if(isPhoneNum){
	        	if (mPhoneNum.length() < 11) {
	        		mPhoneNum.append("9");
				}        		        		
        	}else{
        		if (sb.length() < 6) {
            		sb.append("9");
				}        		
        	}
			break;
		case R.id.pay_keyboard_zero:
			if(isPhoneNum){
	        	if (mPhoneNum.length() < 11) {
	        		mPhoneNum.append("0");
				}        		        		
        	}else{
        		if (sb.length() < 6) {
            		sb.append("0");
				}        		
        	}
			break;		
		}
		// Copies the selected buffer into its EditText and moves the cursor to the end. It also
		// runs after the back, get-code and next cases when they break, which simply refreshes the
		// field.
		if(isPhoneNum){//设置手机号
			if(mPhoneNum.length() > 11){
				return;
			}
			mInputPhoneNumber.setText(mPhoneNum);
			mInputPhoneNumber.setSelection(mPhoneNum.length());
		}else{
			if(sb.length() > 6){
				return;
			}
			mInputAuthCode.setText(sb);
			mInputAuthCode.setSelection(sb.length());
		}			
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {//验证码框输入修改--输入错误隐藏		
		if(v == mInputAuthCode){
			if(hasFocus){
				if(mInputErrorNotice.getVisibility() == View.VISIBLE){
					mInputErrorNotice.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	/**
	 * Resets the stored session values and sets isLogin to false, clears the cart, broadcasts
	 * LOGINOUT and logs out of the RongIM client. It then opens the login screen with request code
	 * 35, sends the server logout request and finishes, so the request's outcome only surfaces
	 * through the LogoutBiz failure toast.
	 */
	private void loginOut(){
		DaoSharedPreferences.getInstance().setUserId("");
		DaoSharedPreferences.getInstance().setLoginName("");
		DaoSharedPreferences.getInstance().setLoginPwd("");
		DaoSharedPreferences.getInstance().setCurrentTokenCode("");
		DaoSharedPreferences.getInstance().setRongCloudToken("");
		DaoSharedPreferences.getInstance().setIsLogin(false);
		CartUtilZjz.getInstance().clearCartZjz();
		DaoSharedPreferences.getInstance().setShowMasterIndex("");
		sendBroadcast(BroadCastCode.LOGINOUT);
		RongIMClient.getInstance().logout();//退出登录融云
		startActivityForResult(LoginActivity.class, 35);
		mLogoutBiz.request();
		finish();
	}
}
