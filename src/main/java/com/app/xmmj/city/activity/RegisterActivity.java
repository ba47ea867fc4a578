package com.app.xmmj.city.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.city.bean.QQLoginBean;
import com.app.xmmj.city.bean.WXLoginBean;
import com.app.xmmj.city.biz.ApplyRegVcBiz;
import com.app.xmmj.city.biz.LoginBiz;
import com.app.xmmj.city.biz.RegisterBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.AccountUtil;

/**
 * @function 注册 / 快速登录
 * Opened from the login screen: "isReg" true registers a new account, false sets a new password
 * by SMS code (quick login). "regType" 1 (QQ) or 2 (WeChat) with "regData" registers the linked
 * account of a third-party login. Once the backend accepts, the user is logged in with the phone
 * and the new password and lands on the main screen.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhoneEt, mVcodeEt, mPwdEt, mConfirmPwdEt;

    private boolean mIsReg;
    private int mRegType;

    private ApplyRegVcBiz mApplyRegVcBiz;
    private RegisterBiz mRegisterBiz;
    private LoginBiz mLoginBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.register_activity);
    }

    @Override
    protected void findView() {
        mPhoneEt = (EditText) findViewById(R.id.phone_et);
        mVcodeEt = (EditText) findViewById(R.id.vcode_et);
        mPwdEt = (EditText) findViewById(R.id.pwd_et);
        mConfirmPwdEt = (EditText) findViewById(R.id.confirm_pwd_et);
        findViewById(R.id.get_vcode_tv).setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mIsReg = getIntent().getBooleanExtra("isReg", true);
        mRegType = getIntent().getIntExtra("regType", 0);
        ((TextView) findViewById(R.id.title_tv)).setText(mIsReg ? R.string.register_title : R.string.login_fast_login);

        mApplyRegVcBiz = new ApplyRegVcBiz(new ApplyRegVcBiz.OnListener() {
            @Override
            public void onSuccess(String info, int flag) {
                ToastUtil.show(RegisterActivity.this, R.string.register_vcode_sent);
            }

            @Override
            public void onFail(String info, int flag) {
                ToastUtil.show(RegisterActivity.this, info);
            }
        });
        mRegisterBiz = new RegisterBiz(new RegisterBiz.OnListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                mLoginBiz.request(getText(mPhoneEt), getText(mPwdEt));
            }

            @Override
            public void onFail(String msg, int resultCode) {
                ToastUtil.show(RegisterActivity.this, msg);
            }
        });
        mLoginBiz = new LoginBiz(this, new LoginBiz.OnListener() {
            @Override
            public void onSuccess(UserInfo bean) {
                DaoSharedPreferences.getInstance().setIsLogin(true);
                Activity login = App.getInstance().getActivity(LoginActivity.class);
                if (login != null) {
                    login.finish();
                }
                // A new account first completes its profile, which then enters the main screen.
                startIntent(mIsReg ? SetPersonalDataActivity.class : MainActivity.class);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(RegisterActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        String phone = getText(mPhoneEt);
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, R.string.zjz_phone_empty_warning);
            return;
        }
        if (!AccountUtil.isTel(phone)) {
            ToastUtil.show(this, R.string.zjz_phone_wrong_format_warn);
            return;
        }
        if (v.getId() == R.id.get_vcode_tv) {
            mApplyRegVcBiz.request(phone, DaoSharedPreferences.getInstance().getCurrentUUID(), false);
            return;
        }
        String vcode = getText(mVcodeEt);
        String pwd = getText(mPwdEt);
        String confirmPwd = getText(mConfirmPwdEt);
        if (TextUtils.isEmpty(vcode)) {
            ToastUtil.show(this, R.string.tel_vcode_blank);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(this, R.string.zjz_pwd_empty_warning);
        } else if (!pwd.equals(confirmPwd)) {
            ToastUtil.show(this, R.string.loginpwd_again_not_equal);
        } else if (mRegType == 1 || mRegType == 2) {
            Object regData = getIntent().getSerializableExtra("regData");
            mRegisterBiz.requestThird(vcode, phone, pwd, confirmPwd, mRegType,
                    mRegType == 1 ? (QQLoginBean) regData : null, mRegType == 2 ? (WXLoginBean) regData : null);
        } else {
            mRegisterBiz.request(vcode, phone, pwd, confirmPwd, mIsReg);
        }
    }

    private static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
