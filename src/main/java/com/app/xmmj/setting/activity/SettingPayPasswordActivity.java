/*
 * Collects an SMS verification code through a custom six-key-per-row digit popup and submits it
 * for one of three flows chosen by the "extra:title" string. findView binds the views and stops
 * the system soft keyboard from opening. initialize then uses those views: it builds the request
 * and check business objects, masks the bound phone number and inflates the keypad popup, so
 * findView must have run first. Every click goes through onClick, which edits the shared buffer sb
 * and copies it into the input field. Submitting sends sb to VcCodeBiz or VcCheckBiz, whose
 * success callbacks open the next screen and finish this one.
 */
package com.app.xmmj.setting.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.biz.VcCheckBiz;
import com.app.xmmj.setting.biz.VcCodeApplyBiz;
import com.app.xmmj.setting.biz.VcCodeBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.CountDownButtonHelper;
import com.app.xmmj.widget.PopupView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *短信验证码校验的activity，用于设置/找回支付密码及修改绑定手机
 */
public class SettingPayPasswordActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private TextView mBindPhoneNumber;
    private EditText mInputAuthCode;
    private TextView mGetAuthCode;
    private TextView mInputErrorNotice;
    private TextView mPasswordReset;
    private TextView mAuthCodeNotice;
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
     * Digits entered on the popup keypad, at most six; this is the code submitted and forwarded as
     * "extra:code".
     */
    private StringBuffer sb = new StringBuffer();
    private PopupView mPasswordView;
    private TitleBuilder mTitleBuilder;
    /**
     * Flow selector compared against three literal titles; any other value leaves the request and
     * submit buttons doing nothing.
     */
    private String title;
    private VcCodeBiz mVcCodeBiz;
    private VcCheckBiz mVcCheckBiz;
    private VcCodeApplyBiz mVcCodeApplyBiz;
    private boolean mFromRedPacket = false;//是否从发红包页面进入

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.setting_pay_password_activity);
    }

    @Override
    protected void findView() {
        mBindPhoneNumber = (TextView) findViewById(R.id.bind_phone_number);
        mInputAuthCode = (EditText) findViewById(R.id.input_auth_code);
        mGetAuthCode = (TextView) findViewById(R.id.get_auth_code);
        mInputErrorNotice = (TextView) findViewById(R.id.input_error_notice);
        mPasswordReset = (TextView) findViewById(R.id.password_set);
        mAuthCodeNotice = (TextView) findViewById(R.id.auth_code_notice);
        mGetAuthCode.setOnClickListener(this);
        mPasswordReset.setOnClickListener(this);

        mInputAuthCode.setOnClickListener(this);
        // On SDK 10 and below, TYPE_NULL keeps the field from raising the soft keyboard. Newer
        // versions hide it for the window and call setShowSoftInputOnFocus(false) by reflection,
        // so the field keeps its cursor but only the custom keypad can fill it.
        if (Build.VERSION.SDK_INT <= 10) {
            mInputAuthCode.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setSoftInputShownOnFocus.setAccessible(false);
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
        mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this).build();

        // Expects extras carrying "extra:title"; the red-packet flag defaults to false when
        // absent.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("extra:title");
        mFromRedPacket = bundle.getBoolean("extra:from_rong_send_red_packet", false);
        mTitleBuilder.setTitleText(title);
        // Both calls only create the business objects with their listeners; no network request is
        // made until the matching button is clicked.
        getVerifyCode();
        checkSmsCode();
        // Masks the account name as a phone number using characters 0–2 and 7–10, so it needs at
        // least 11 characters; for example "12345678901" becomes "123****8901".
        String number = DaoSharedPreferences.getInstance().getUserInfo().member_name;
        String firstNumber = number.substring(0,3);
        String lastNumber = number.substring(7,11);
        // The set flow keeps the layout's default button label, while reset and modify-phone
        // relabel the submit button.
        if ("设置支付密码".equals(title)) {
            mBindPhoneNumber.setText("你正在为" + firstNumber + "****" + lastNumber + "设置支付密码");
        } else if ("找回支付密码".equals(title)){
            mBindPhoneNumber.setText("你绑定的手机为" + firstNumber + "****" + lastNumber);
            mPasswordReset.setText(R.string.password_reset);
        } else if ("修改绑定手机".equals(title)) {
            mBindPhoneNumber.setText("你绑定的手机为" + firstNumber + "****" + lastNumber);
            mPasswordReset.setText(R.string.next);
        }
        mInputAuthCode.setOnFocusChangeListener(this);
        //支付密码输入框
        showPayPassword();
        // sb is still empty here, so this always sets an empty text. The watcher hides the error
        // notice on every text change, including the ones onClick makes after each key press.
        if (sb.length() <= 6) {
            mInputAuthCode.setText(sb);
            mInputAuthCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    mInputErrorNotice.setVisibility(View.INVISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * 支付密码输入框
     */
    private void showPayPassword() {
        // Inflated without a parent and wrapped in PopupView, which shows it anchored to the input
        // field when that field is clicked.
        View inflateView = LayoutInflater.from(this).inflate(R.layout.popup_pay_password, null);
        mPasswordView = new PopupView(this, inflateView);
        mKeyZero = (ImageView) inflateView.findViewById(R.id.pay_keyboard_zero);
        mKeyOne = (ImageView) inflateView.findViewById(R.id.pay_keyboard_one);
        mKeyTwo = (ImageView) inflateView.findViewById(R.id.pay_keyboard_two);
        mKeyThree = (ImageView) inflateView.findViewById(R.id.pay_keyboard_three);
        mKeyFour = (ImageView) inflateView.findViewById(R.id.pay_keyboard_four);
        mKeyFive = (ImageView) inflateView.findViewById(R.id.pay_keyboard_five);
        mKeySix = (ImageView) inflateView.findViewById(R.id.pay_keyboard_six);
        mKeySeven = (ImageView) inflateView.findViewById(R.id.pay_keyboard_seven);
        mKeyEight = (ImageView) inflateView.findViewById(R.id.pay_keyboard_eight);
        mKeyNine = (ImageView) inflateView.findViewById(R.id.pay_keyboard_nine);
        mKeyDel = (ImageView) inflateView.findViewById(R.id.pay_keyboard_del);
        mKeySpace = (ImageView) inflateView.findViewById(R.id.pay_keyboard_space);
        // All twelve keys route to this activity's onClick; the space key has no case there, so it
        // only re-syncs the field.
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
        // A touch on the popup root dismisses it; returning false leaves the event unconsumed.
        inflateView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPasswordView.dismissView();
                return false;
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // On success, starts a 60-step countdown (step 1) on the request button, labeled "已发送",
        // and greys the button while it runs. When it ends, the button reads "重新获取" again, turns
        // blue and hides the sent notice. Failure only toasts the message from the business
        // object.
        mVcCodeApplyBiz = new VcCodeApplyBiz(new VcCodeApplyBiz.OnTelCodeListener() {
            @Override
            public void onTelCodeSuccess() {
                mAuthCodeNotice.setVisibility(View.VISIBLE);
                CountDownButtonHelper countDownButtonHelper = new CountDownButtonHelper(mGetAuthCode, "已发送", 60, 1);
                countDownButtonHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        mGetAuthCode.setText("重新获取");
                        mGetAuthCode.setTextColor(Color.WHITE);
                        mGetAuthCode.setBackgroundResource(R.drawable.oa_btn_blue_normal);
                        mAuthCodeNotice.setVisibility(View.INVISIBLE);
                    }
                });
                countDownButtonHelper.start();
                mGetAuthCode.setTextColor(Color.BLACK);
                mGetAuthCode.setBackgroundResource(R.drawable.gray_btn);
                ToastUtil.show(SettingPayPasswordActivity.this, "验证码已发送至手机，请注意查收！");
            }

            @Override
            public void onTelCodeFail(String message, int res) {
                ToastUtil.show(SettingPayPasswordActivity.this, message);

            }
        });
    }

    /**
     * 校验短信验证码
     */
    private void checkSmsCode() {
        // Used by the set and reset flows. On success it forwards the title and the entered code
        // to SettingSetPayPasswordActivity. finish runs on every success, even when the title
        // matches neither flow.
        mVcCodeBiz = new VcCodeBiz(new VcCodeBiz.OnTelCodeListener() {
            @Override
            public void onTelCodeSuccess() {
                Bundle bundle = new Bundle();
                bundle.putString("extra:title", title);
                if ("设置支付密码".equals(title)) {
                    bundle.putString("extra:code", sb.toString());
                    startIntent(SettingSetPayPasswordActivity.class, bundle);
                } else if ("找回支付密码".equals(title)) {
                    bundle.putString("extra:code", sb.toString());
                    startIntent(SettingSetPayPasswordActivity.class, bundle);
                }
                finish();
            }

            @Override
            public void onTelCodeFail(String message, int res) {
                // A wrong code only shows the error notice; it is hidden again on the next key
                // press or when the field gains focus.
                mInputErrorNotice.setVisibility(View.VISIBLE);

            }
        });
        // Used only by the modify-phone flow. Success opens SettingModifyBindPhoneActivity with
        // the title but without the code.
        mVcCheckBiz = new VcCheckBiz(new VcCheckBiz.OnTelCodeListener() {
            @Override
            public void onTelCodeSuccess() {
                Bundle bundle = new Bundle();
                bundle.putString("extra:title", title);
                if ("修改绑定手机".equals(title)) {
                    startIntent(SettingModifyBindPhoneActivity.class, bundle);
                }
                finish();
            }

            @Override
            public void onTelCodeFail(String message, int res) {
                mInputErrorNotice.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // left_iv is the back arrow built by TitleBuilder, whose click listener is this
            // activity.
            case R.id.left_iv:
                finish();
                break;
            case R.id.get_auth_code:
                // Each flow asks for a code with its own purpose string: "setPayPwd",
                // "resetPayPwd" or "oldPhone".
                if ("设置支付密码".equals(title)) {
                    mVcCodeApplyBiz.getPhoneVc("setPayPwd");
                } else if ("找回支付密码".equals(title)) {
                    mVcCodeApplyBiz.getPhoneVc("resetPayPwd");
                } else if ("修改绑定手机".equals(title)) {
                    mVcCodeApplyBiz.getPhoneVc("oldPhone");
                }
                break;
            case R.id.password_set:
                // sb is created with the field and never reassigned, so in practice only the empty
                // check applies; an empty code is rejected before any request is made.
                if (sb == null || sb.length() == 0) {
                    ToastUtil.show(this, "验证码不能为空");
                    return;
                }
                // The same purpose strings pair the check with the code requested earlier;
                // modify-phone goes through VcCheckBiz instead of VcCodeBiz.
                if ("设置支付密码".equals(title)) {
                    mVcCodeBiz.vcCode(sb.toString(), "setPayPwd");
                } else if ("找回支付密码".equals(title)) {
                    mVcCodeBiz.vcCode(sb.toString(), "resetPayPwd");
                } else if ("修改绑定手机".equals(title)) {
                    mVcCheckBiz.vcCheck(sb.toString(), "oldPhone");
                }
                break;
            case R.id.input_auth_code:
                // Opens the digit popup under the input field instead of a system keyboard.
                mPasswordView.showView(v);
                break;
            case R.id.pay_keyboard_one:
                // Digit keys append only while fewer than six digits are held. For example,
                // "12345" plus 6 gives "123456", and a further 7 is ignored.
                if (sb.length() < 6) {
                    sb.append("1");
                }
                break;
            case R.id.pay_keyboard_two:
                if (sb.length() < 6) {
                    sb.append("2");
                }
                break;
            case R.id.pay_keyboard_three:
                if (sb.length() < 6) {
                    sb.append("3");
                }
                break;
            case R.id.pay_keyboard_four:
                if (sb.length() < 6) {
                    sb.append("4");
                }
                break;
            case R.id.pay_keyboard_five:
                if (sb.length() < 6) {
                    sb.append("5");
                }
                break;
            case R.id.pay_keyboard_six:
                if (sb.length() < 6) {
                    sb.append("6");
                }
                break;
            case R.id.pay_keyboard_seven:
                if (sb.length() < 6) {
                    sb.append("7");
                }
                break;
            case R.id.pay_keyboard_eight:
                if (sb.length() < 6) {
                    sb.append("8");
                }
                break;
            case R.id.pay_keyboard_nine:
                if (sb.length() < 6) {
                    sb.append("9");
                }
                break;
            case R.id.pay_keyboard_zero:
                if (sb.length() < 6) {
                    sb.append("0");
                }
                break;
            case R.id.pay_keyboard_del:
                // Removes the last digit; on an empty buffer the key does nothing.
                if (sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }
                break;
        }
        // Always true because the keys cap sb at six. Copies the buffer into the field and puts
        // the cursor at its end, which also fires the watcher that hides the error notice.
        if (sb.length() <= 6) {
            mInputAuthCode.setText(sb);
            mInputAuthCode.setSelection(sb.length());
        }

    }

    /**
     * 输入框获得焦点时隐藏错误提示
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gained on the code field matters; losing focus leaves the notice as it is.
        if (v == mInputAuthCode && hasFocus) {
            if (mInputErrorNotice.getVisibility() == View.VISIBLE) {
                mInputErrorNotice.setVisibility(View.INVISIBLE);
            }
        }
    }

}
