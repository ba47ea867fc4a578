/*
 * Runs the login screen, which offers phone-and-password login through LoginBiz and QQ or WeChat
 * login through UMeng, with LoginUmenBiz as the follow-up step. Opening the screen first clears
 * the stored session. initialize reads the launch extras and builds both biz objects. It relies on
 * the views that findView looks up, so findView must run first. A successful login connects
 * RongCloud, installs a user info provider, and broadcasts BroadCastCode.LOGIN. It then either
 * opens MainActivity or, when the caller passed come-from code 35, finishes with RESULT_OK. The
 * social login path passes the platform data from authListener to the LoginUmenBiz callback
 * through the shared cachData field.
 */
package com.app.xmmj.city.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.activity.yinsi.PrivacyAgreementDialogActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.GetRongTokenBiz;
import com.app.xmmj.city.bean.QQLoginBean;
import com.app.xmmj.city.bean.WXLoginBean;
import com.app.xmmj.city.biz.LoginBiz;
import com.app.xmmj.city.biz.LoginUmenBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.jpush.JpushUtil;
import com.app.xmmj.utils.AccountUtil;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.ClearEditText;
import com.app.xmmj.widget.RongCloudEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

  private LoginBiz mLoginBiz;
  private ClearEditText mPhoneEt, mPwdEt;
  private TextView mFastLoginTv, mLoginTv;
  private TextView wxLogin;
  private TextView qqLogin;
  private TextView mHintMsgTv;
  private LoginUmenBiz loginUmenBiz;

  /**
   * Read from the "extra:comefrom" extra, defaulting to -1. Only the value 35 makes a successful
   * login finish with RESULT_OK; any other value opens MainActivity.
   */
  private int mFromCode;

  private CheckBox register_checkbox;
  private TextView registration_agreement_tv;

  /**
   * Each time the screen is created, the stored login state is cleared, so reaching this screen
   * logs the current user out.
   */
  @Override protected void onCreate(Bundle savedInstanceState, String classTag) {
    setContentView(R.layout.login_zjz_activity);
    clearLoginData();
  }

  private void clearLoginData() {
    // The flag is set to true here. Both success callbacks in initBiz set it back to false.
    SPUtils.put(App.getInstance(), "is_login_out", true);
    App.getInstance().loginOut();
  }

  protected void findView() {
    register_checkbox = (CheckBox) findViewById(R.id.register_checkbox);
    registration_agreement_tv = (TextView) findViewById(R.id.registration_agreement_tv);
    mPhoneEt = findViewById(R.id.phone_et);
    mPwdEt = findViewById(R.id.pwd_et);
    mFastLoginTv = findViewById(R.id.fast_login_tv);
    mHintMsgTv = findViewById(R.id.hint_msg_tv);
    // The hint starts hidden, and EditChangedListener hides it again on every edit of either
    // field.
    mHintMsgTv.setVisibility(View.INVISIBLE);
    mLoginTv = findViewById(R.id.login_tv);
    mLoginTv.setOnClickListener(this);
    findViewById(R.id.register_tv).setOnClickListener(this);
    mFastLoginTv.setOnClickListener(this);
    mPhoneEt.addTextChangedListener(new EditChangedListener());
    mPwdEt.addTextChangedListener(new EditChangedListener());
    // Pressing Done on the password keyboard routes through mEditorActionListener to a click on
    // the login button.
    mPwdEt.setOnEditorActionListener(mEditorActionListener);

    qqLogin = findViewById(R.id.qqLogin);
    qqLogin.setOnClickListener(this);
    wxLogin = findViewById(R.id.wxLogin);
    wxLogin.setOnClickListener(this);
  }

  /**
   * One instance is attached to each field. Only onTextChanged does anything, and it hides the
   * hint message.
   */
  class EditChangedListener implements TextWatcher {

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      mHintMsgTv.setVisibility(View.INVISIBLE);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void afterTextChanged(Editable s) {

    }
  }

  protected void initialize() {
    Intent intent = getIntent();
    // If the extra is absent this is -1, which takes the MainActivity branch after login.
    mFromCode = intent.getIntExtra("extra:comefrom", -1);
    String mobile = intent.getStringExtra("extra:mobile");
    // Both prefills are skipped for null or empty extras, so the fields keep whatever the layout
    // gave them.
    if (!TextUtils.isEmpty(mobile)) {
      mPhoneEt.setText(mobile);
    }
    String loginPwd = intent.getStringExtra("extra:login_pwd");
    if (!TextUtils.isEmpty(loginPwd)) {
      mPwdEt.setText(loginPwd);
    }
    // The biz objects must exist before any click reaches login() or the social login callbacks,
    // because those use mLoginBiz and loginUmenBiz without null checks.
    initBiz();
    UMShareConfig config = new UMShareConfig();
    // Sets UMeng to require authorization when getPlatformInfo fetches the user profile.
    config.isNeedAuthOnGetUserInfo(true);
    UMShareAPI.get(this).setShareConfig(config);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarding every result to UMShareAPI lets the QQ and WeChat authorization screens report
    // back to authListener.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // A RESULT_OK returned for request code 8999 ticks the agreement checkbox on the user's
      // behalf.
      case 8999:
        if (resultCode == RESULT_OK) {
          register_checkbox.setChecked(true);
        }
        break;
      case 4:
        // This repeats the navigation rule of the success callbacks: unless the screen was
        // launched with come-from code 35, it moves on to MainActivity.
        if (getIntent().getIntExtra("extra:comefrom", -1) != 35) {
          startIntent(MainActivity.class);
          finish();
        }
        break;
    }
  }

  /**
   * Returns true only when the stored "first_login" flag is true and the checkbox is checked. If
   * the flag is missing or false, it opens PrivacyAgreementDialogActivity and blocks the login. If
   * the flag is true but the box is unchecked, it shows a toast and blocks.
   */
  private boolean checkAgreePrivacy() {
    if ((boolean) SPUtils.get(LoginActivity.this, "first_login", false)) {
      if (!register_checkbox.isChecked()) {
        ToastUtil.show(this, "请先阅读并同意隐私协议！");
        return false;
      }
      return true;
    } else {
      startActivity(new Intent(this, PrivacyAgreementDialogActivity.class));
      return false;
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.login_tv:
        // 登录
        if (!checkAgreePrivacy()) return;
        // login() returns early with a toast on invalid input. The keyboard is hidden in either
        // case.
        login();
        AppUtil.hideSoftInput(this, mLoginTv);
        AppUtil.hideSoftInput(this, mPwdEt);
        break;
      case R.id.fast_login_tv:
        // Fast login and registration both open RegisterActivity. Only the "isReg" extra differs:
        // false here, true for register_tv.
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("isReg", false);
        startActivity(intent);
        break;
      case R.id.register_tv:
        Intent intentRegister = new Intent(this, RegisterActivity.class);
        // 注册
        intentRegister.putExtra("isReg", true);
        startActivity(intentRegister);
        break;
      case R.id.qqLogin:
        if (!checkAgreePrivacy()) return;
        // QQ and WeChat share authListener. The platform result comes back through the forwarding
        // in onActivityResult.
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
        break;
      case R.id.wxLogin:
        if (!checkAgreePrivacy()) return;
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        break;
    }
  }

  /**
   * Holds the profile map from the most recent onComplete. The LoginUmenBiz success callback reads
   * it to fill in the registration bean.
   */
  private Map<String, String> cachData;
  UMAuthListener authListener = new UMAuthListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
      Log.e("---", String.valueOf(platform));
      // Stored before requestUmen is called, so the map is in place when the LoginUmenBiz reply
      // arrives.
      cachData = data;
      // The type follows which id is present. An empty or missing unionid sends type 1 with the
      // openid; otherwise type 2 is sent with the unionid. The same type later chooses between a
      // QQLoginBean and a WXLoginBean.
      if (TextUtils.isEmpty(data.get("unionid"))) {
        loginUmenBiz.requestUmen(1, data.get("openid"), "");
      } else {
        loginUmenBiz.requestUmen(2, "", data.get("unionid"));
      }
      // Authorization is deleted after every outcome (complete, error or cancel), so the next tap
      // authorizes again.
      delAuth(platform);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
      Log.e("---", t.toString());
      delAuth(platform);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
      delAuth(platform);
    }
  };

  /**
   * Removes the stored UMeng authorization for the platform. The result callbacks are
   * intentionally empty.
   */
  private void delAuth(SHARE_MEDIA share_media) {
    UMShareAPI.get(this).deleteOauth(this, share_media, new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {
      }

      @Override
      public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
      }

      @Override
      public void onError(SHARE_MEDIA platform, int action, Throwable t) {
      }

      @Override
      public void onCancel(SHARE_MEDIA platform, int action) {
      }
    });
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // On Back the screen calls requestExit and finishes, but the key event is still passed to
    // super.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      requestExit();
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Both values are trimmed. The checks run in order: empty phone, then phone format through
   * AccountUtil.isTel, then empty password. The first failure shows its toast and stops before the
   * request is sent.
   */
  private void login() {
    String phone = mPhoneEt.getText().toString().trim();
    String pwd = mPwdEt.getText().toString().trim();

    if (TextUtils.isEmpty(phone)) {
      ToastUtil.show(this, getResources().getString(R.string.zjz_phone_empty_warning));
      return;
    }
    if (!AccountUtil.isTel(phone)) {
      ToastUtil.show(this, getResources().getString(R.string.zjz_phone_wrong_format_warn));
      return;
    }
    if (TextUtils.isEmpty(pwd)) {
      ToastUtil.show(this, getResources().getString(R.string.zjz_pwd_empty_warning));
      return;
    }

    mLoginBiz.request(phone, pwd);
  }

  private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // Only the Done action is consumed. Any other action returns false so the default handling
      // runs.
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        mLoginTv.performClick();
        return true;
      }
      return false;
    }
  };

  private void initBiz() {
    // On success, the returned token is used to connect RongCloud. The session is marked logged
    // in, and the screen navigates according to mFromCode.
    mLoginBiz = new LoginBiz(this, new LoginBiz.OnListener() {
      @Override public void onSuccess(UserInfo userInfo) {
        SPUtils.put(App.getInstance(), "is_login_out", false);

        if (!TextUtils.isEmpty(DaoSharedPreferences.getInstance().getCurrentTokenCode())) {
          String str = App.getInstance().getUserInfo().mobile;
        }
        connectRongCloud(userInfo.token);
        RongIM.getInstance();
        // The provider answers only for the stored user id and returns null for any other id. Each
        // answer is built from the stored nickname and avatar and also set as RongIM's current
        // user.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
          @Override
          public io.rong.imlib.model.UserInfo getUserInfo(String id) {
            if (!TextUtils.equals(id, DaoSharedPreferences.getInstance().getUserId())) {
              return null;
            }
            Uri imgUri = Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar);
            io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(DaoSharedPreferences.getInstance().getUserId(), DaoSharedPreferences.getInstance().getUserInfo().nickname, imgUri);
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            return userInfo;
          }
        }, true);
        DaoSharedPreferences.getInstance().setIsLogin(true);
        sendBroadcast(BroadCastCode.LOGIN);
        App.getInstance().getUserInfo();
        ToastUtil.show(LoginActivity.this, "恭喜登录成功~");

        // A come-from code of 35 returns RESULT_OK to the caller. Every other value starts
        // MainActivity. Both branches finish this screen.
        if (mFromCode != 35) {
          startIntent(MainActivity.class);
          finish();
        } else {
          setResult(RESULT_OK);
          finish();
        }
      }

      @Override public void onFail(String msg, int code) {
        // A failed login shows the server message in a dialog rather than a toast.
        showInvalidDialog(msg);
      }
    });

    loginUmenBiz = new LoginUmenBiz(this, new LoginUmenBiz.OnListener() {
      @Override
      public void onSuccess(UserInfo userInfo, int type) {
        SPUtils.put(App.getInstance(), "is_login_out", false);

        // A status of "113" skips the login and opens RegisterActivity. The platform profile from
        // cachData is attached as "regData", and "regType" is set to the same type.
        if ("113".equals(userInfo.status)) {
          if (type == 1) {
            QQLoginBean qqLoginBean = new QQLoginBean();
            qqLoginBean.setOpenid(cachData.get("openid"));
            qqLoginBean.setNickname(cachData.get("screen_name"));
            qqLoginBean.setFigureurl_qq_1(cachData.get("iconurl"));
            qqLoginBean.setGender(cachData.get("gender"));
            Intent intentRegister = new Intent(LoginActivity.this, RegisterActivity.class);
            // 注册
            intentRegister.putExtra("isReg", true);
            intentRegister.putExtra("regType", 1);
            intentRegister.putExtra("regData", qqLoginBean);
            startActivity(intentRegister);
          } else {
            WXLoginBean wxLoginBean = new WXLoginBean();
            wxLoginBean.setUnionid(cachData.get("unionid"));
            wxLoginBean.setNickname(cachData.get("screen_name"));
            wxLoginBean.setHeadimgurl(cachData.get("iconurl"));
            // A gender value equal to "男" maps to sex 1. Any other value maps to 2.
            if (cachData.get("gender").equals("男")) {
              wxLoginBean.setSex(1);
            } else {
              wxLoginBean.setSex(2);
            }
            Intent intentRegister = new Intent(LoginActivity.this, RegisterActivity.class);
            // 注册
            intentRegister.putExtra("isReg", true);
            intentRegister.putExtra("regType", 2);
            intentRegister.putExtra("regData", wxLoginBean);
            startActivity(intentRegister);
          }
        } else {
          // Otherwise the session is stored: userInfo.key becomes both the token code and the
          // token info, member_id becomes the user id and the JPush alias, and then RongCloud is
          // connected.
          DaoSharedPreferences.getInstance().setIsLogin(true);
          DaoSharedPreferences.getInstance().setCurrentTokenCode(userInfo.key);
          DaoSharedPreferences.getInstance().setCurrentTokenInfo(userInfo.key);
          DaoSharedPreferences.getInstance().setUserId(userInfo.member_id);
          App.getInstance().setUserInfo(userInfo);
          JpushUtil.setAlias(LoginActivity.this, userInfo.member_id);
          connectRongCloud(userInfo.token);
          RongIM.getInstance();
          RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String id) {
              if (!TextUtils.equals(id, DaoSharedPreferences.getInstance().getUserId())) {
                return null;
              }
              Uri imgUri = Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar);
              io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(DaoSharedPreferences.getInstance().getUserId(), DaoSharedPreferences.getInstance().getUserInfo().nickname, imgUri);
              RongIM.getInstance().setCurrentUserInfo(userInfo);
              return userInfo;
            }
          }, true);
          sendBroadcast(BroadCastCode.LOGIN);
          ToastUtil.show(LoginActivity.this, "恭喜登录成功~");

          if (mFromCode != 35) {
            startIntent(MainActivity.class);
            finish();
          } else {
            setResult(RESULT_OK);
            finish();
          }
        }
      }

      @Override
      public void onFail(String msg, int code) {
      }
    });
    // Because setPrivacy runs from initBiz, the agreement text is built once, during initialize.
    setPrivacy();
  }

  /**
   * Shows the message as the dialog title, with a single confirm button that only dismisses the
   * dialog.
   */
  private void showInvalidDialog(String message) {
    new CustomDialog.Builder(LoginActivity.this).setTitle(message)
        .setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).create().show();
  }

  /**
   * 连接融云
   */
  private void connectRongCloud(String token) {
    Log.e("LLJ", "LoginActivity--connectRongCloud");
    // The connection is made only when the current process name equals the package name. In any
    // other process the method does nothing.
    if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
      Log.e("LLJ", "LoginActivity--进程判断   ");
      RongIM.connect(token, new RongIMClient.ConnectCallback() {
        @Override
        public void onTokenIncorrect() {
          // A rejected token triggers a request for a new one. The new token is stored and
          // connectRongCloud is called again with it.
          new GetRongTokenBiz(new GetRongTokenBiz.OnGetRongTokenListener() {
            @Override
            public void onGetSuccess(String rongCloudtoken) {
              DaoSharedPreferences.getInstance().setRongCloudToken(rongCloudtoken);
              connectRongCloud(rongCloudtoken);
            }

            @Override
            public void onAcceptFail(String msg, int errorCode) {
            }
          }).request();
          if (RongCloudEvent.getInstance() != null) {
            RongCloudEvent.getInstance().setOtherListener();
          }
          Log.e("LLJ", "LoginActivity--onTokenIncorrect");
        }

        @Override
        public void onSuccess(String userId) {
          // After connecting, the current RongIM user is set from the returned id plus the stored
          // nickname and avatar.
          RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(userId, DaoSharedPreferences.getInstance().getUserInfo().nickname, Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));
          if (RongCloudEvent.getInstance() != null) {
            RongCloudEvent.getInstance().setOtherListener();
          }
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
          Log.e("LLJ", "LoginActivity--onError" + errorCode);
        }
      });
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases UMShareAPI resources for this activity, pairing with the UMShareAPI.get(this) calls
    // made earlier.
    UMShareAPI.get(this).release();
  }

  /**
   * Builds the text "我已阅读并同意《隐私服务协议》与《工作服务条款》". Each bracketed title carries its own ClickableSpan
   * and theme color and opens ShopServiceAgreementActivity with a title and a relative "extra:url"
   * path.
   */
  private void setPrivacy() {
    SpannableStringBuilder spannedPrivacy;
    spannedPrivacy = new SpannableStringBuilder("我已阅读并同意");
    SpannableString spannablePrivacy = new SpannableString("《隐私服务协议》");
    spannablePrivacy.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(LoginActivity.this, ShopServiceAgreementActivity.class);
        intent.putExtra("extra:title", getResources().getString(R.string.app_name) + "隐私服务协议");
        intent.putExtra("extra:url", "home/paper/AboutPrivacy_new");
        startActivity(intent);
      }
    }, 0, spannablePrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    spannablePrivacy.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_main_them_color)), 0, spannablePrivacy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

    spannedPrivacy.append(spannablePrivacy);
    SpannableStringBuilder spanged = new SpannableStringBuilder("与");
    // The joining character "与" spans indices 0 to 1 and is given the fixed color #333333.
    spanged.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    spannedPrivacy.append(spanged);
    SpannableString spannableServer = new SpannableString("《工作服务条款》");
    spannableServer.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(LoginActivity.this, ShopServiceAgreementActivity.class);
        intent.putExtra("extra:title", getResources().getString(R.string.app_name) + "工作服务条款");
        intent.putExtra("extra:url", "home/paper/workServiceProvision");
        startActivity(intent);
      }
    }, 0, spannableServer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableServer.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_main_them_color)), 0, spannableServer.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    spannedPrivacy.append(spannableServer);
    // LinkMovementMethod is needed for the ClickableSpans to receive taps. The transparent
    // highlight hides the default tap highlight on the links.
    registration_agreement_tv.setMovementMethod(LinkMovementMethod.getInstance());
    registration_agreement_tv.setText(spannedPrivacy);
    registration_agreement_tv.setHighlightColor(getResources().getColor(R.color.transparent));
  }
}
