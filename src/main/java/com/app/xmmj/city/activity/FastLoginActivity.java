/*
 * Drives a phone-number and SMS-code login screen. Editing the phone field schedules a
 * registration lookup two seconds later, and its result shows a text-and-icon row. The code button
 * validates the number, starts a 60-second countdown on itself through a Handler runnable, and
 * requests a code tagged with a device UUID kept in shared preferences. Login, or the keyboard
 * Done action on the code field, validates both fields and sends a verify request, or shows an
 * agreement dialog if the checkbox is unticked. On success it connects to RongIM, registers a
 * user-info provider, broadcasts a login event, and then either opens MainActivity or returns
 * RESULT_OK.
 */
package com.app.xmmj.city.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.CommonUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.GetRongTokenBiz;
import com.app.xmmj.city.bean.PhoneStatus;
import com.app.xmmj.city.biz.GetFastLoginSmsCodeBiz;
import com.app.xmmj.city.biz.GetPhoneStatusBiz;
import com.app.xmmj.city.biz.VerifyLoginBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.AccountUtil;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.NameShowUtil;
import com.app.xmmj.widget.ClearEditText;
import com.app.xmmj.widget.RongCloudEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.UUID;

/**
 * @description 快速登录页
 */
public class FastLoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ClearEditText mPhoneEt;
    private TextView mPhoneAvailabelTv;
    private ImageView mTickGreenIv;
    private ClearEditText mSmsPwdEt;
    private TextView mGetRandomPwdTv;
    private TextView mRegistrationAgreementTv;
    private TextView mWarningTv;
    private TextView mVerifyLoginTv;

    /**
     * All three request objects are built in initBiz, which initialize calls, so the click
     * handlers and the delayed phone lookup depend on initialize having run first.
     */
    private GetPhoneStatusBiz mGetPhoneStatusBiz;
    private GetFastLoginSmsCodeBiz mGetFastLoginSmsCodeBiz;
    private VerifyLoginBiz mVerifyLoginBiz;


    /**
     * Set to false at the start of every code request, even one that then fails validation. It
     * goes back to true when the countdown reaches zero or the phone number is edited, and the
     * phone watcher reads it to decide whether a running countdown must be reset.
     */
    private boolean isEffective = true;// 用于控制按钮状态
    private Handler mHandler = new Handler();
    /**
     * Starts at 60 in getTelVcode and is lowered by one on each runnable tick.
     */
    private int timeCount;// 验证码倒计时的秒数
    /**
     * Ten-minute timer created by effectiveVcodeCount; only its onFinish has an effect, resetting
     * mTelVcode.
     */
    private CountDownTimer mVcodeTimer;
    /**
     * Reset to this same literal by the phone watcher, by initVcodeState and when mVcodeTimer
     * finishes.
     */
    private String mTelVcode = "1x1";
    /**
     * Done on the SMS keyboard acts like tapping login; returning true consumes that action, and
     * any other action falls through to default handling.
     */
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mVerifyLoginTv.performClick();
                return true;
            }
            return false;
        }
    };

    /**
     * Read in initialize from "extra:comefrom", defaulting to -1; only the value 35 makes a
     * successful login return RESULT_OK instead of opening MainActivity.
     */
    protected int mFromCode;

    private Dialog mRegDialog;
    private CheckBox mRegisterCheckbox;
    /**
     * Mirrors the agreement checkbox and starts true, so login requests are allowed until the user
     * unticks it.
     */
    private boolean mIsAcceptClause = true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.fast_login_activity);
    }

    @Override
    protected void findView() {
        mPhoneEt = (ClearEditText) findViewById(R.id.phone_et);
        mPhoneAvailabelTv = (TextView) findViewById(R.id.phone_available_tv);
        mTickGreenIv = (ImageView) findViewById(R.id.tick_green_iv);
        mSmsPwdEt = (ClearEditText) findViewById(R.id.sms_pwd_et);
        mGetRandomPwdTv = (TextView) findViewById(R.id.get_random_pwd_tv);
        mWarningTv = (TextView) findViewById(R.id.warning_tv);
        mVerifyLoginTv = (TextView) findViewById(R.id.verify_login_tv);


        // Both fields share a watcher whose only effect is hiding the warning text that
        // verifyLogin shows.
        mPhoneEt.addTextChangedListener(new EditChangedListener());
        mSmsPwdEt.addTextChangedListener(new EditChangedListener());
        mSmsPwdEt.setOnEditorActionListener(mEditorActionListener);
        mGetRandomPwdTv.setOnClickListener(this);
        mVerifyLoginTv.setOnClickListener(this);
        mRegistrationAgreementTv = (TextView) findViewById(R.id.registration_agreement_tv);
        mRegistrationAgreementTv.setOnClickListener(this);
        mRegisterCheckbox = (CheckBox) findViewById(R.id.register_checkbox);
        mRegisterCheckbox.setOnCheckedChangeListener(this);
        // Second phone watcher: each edit hides the availability row and, if a code countdown is
        // running, stops it so a code can be requested for the new number.
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                mPhoneAvailabelTv.setVisibility(View.INVISIBLE);
                mTickGreenIv.setVisibility(View.INVISIBLE);
                // Example: after a code request the runnable is at 45 s and isEffective is false;
                // editing one digit restores the clickable button, resets mTelVcode, removes the
                // pending tick and sets isEffective to true.
                if (!isEffective) {
                    initVcode();
                    mTelVcode = "1x1";
                    mHandler.removeCallbacks(runnable);
                }
                isEffective = true;
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Each edit posts its own lookup, which reads the field text when it runs two
                // seconds later; three quick edits send three lookups of the final text.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mGetPhoneStatusBiz.request(mPhoneEt.getText().toString().trim());
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void initialize() {
        mFromCode = getIntent().getIntExtra("extra:comefrom", -1);
        initBiz();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Validation and the request happen first, and the keyboard is hidden afterwards
            // whether or not validation passed.
            case R.id.verify_login_tv:
                verifyLogin();
                AppUtil.hideSoftInput(FastLoginActivity.this, mVerifyLoginTv);
                AppUtil.hideSoftInput(FastLoginActivity.this, mSmsPwdEt);
                break;
            case R.id.get_random_pwd_tv:
                getTelVcode();
                break;
            case R.id.registration_agreement_tv:
                // The agreement page gets a title and a relative URL path as extras; the dialog in
                // showRegDialog opens it with the same extras.
                Intent intent = new Intent(this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "互啪互注册协议");
                intent.putExtra("extra:url", "Home/Paper/GVRP");
                startActivity(intent);
                break;
        }
    }

    private void initBiz() {
        mGetPhoneStatusBiz = new GetPhoneStatusBiz(new GetPhoneStatusBiz.OnGetPhoneStatusListener() {
            @Override
            public void onSuccess(PhoneStatus phoneStatus) {
                // isReg 0 shows the not-registered text with a red error icon, and 1 shows the
                // available text with a green tick. A null status or any other value leaves the
                // row hidden as the watcher left it, and onFail does nothing.
                if (phoneStatus != null) {
                    if (phoneStatus.isReg == 0) {
                        mPhoneAvailabelTv.setVisibility(View.VISIBLE);
                        mTickGreenIv.setVisibility(View.VISIBLE);
                        mPhoneAvailabelTv.setText(getResources().getString(R.string.zjz_phone_no_reg));
                        mTickGreenIv.setImageResource(R.drawable.shop_icon_error_red);

                    } else if (phoneStatus.isReg == 1) {
                        mPhoneAvailabelTv.setVisibility(View.VISIBLE);
                        mTickGreenIv.setVisibility(View.VISIBLE);
                        mPhoneAvailabelTv.setText(getResources().getString(R.string.zjz_phone_available));
                        mTickGreenIv.setImageResource(R.drawable.shop_icon_tick_green);
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
            }
        });
        // No loading indicator for this lookup, since it fires in the background while the user
        // types.
        mGetPhoneStatusBiz.isShowLoading(false);
        mGetFastLoginSmsCodeBiz = new GetFastLoginSmsCodeBiz(new GetFastLoginSmsCodeBiz.OnListener() {
            @Override
            public void onSuccess(String msg, int code) {
                // Success only shows a toast; the button countdown was already started in
                // getTelVcode, so a failed request leaves it running.
                ToastUtil.show(FastLoginActivity.this, "短信密码已发出，请注意接收");
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(FastLoginActivity.this, msg);
            }
        });

        mVerifyLoginBiz = new VerifyLoginBiz(new VerifyLoginBiz.OnListener() {
            @Override
            public void onSuccess(UserInfo info) {
                if (!TextUtils.isEmpty(DaoSharedPreferences.getInstance().getCurrentTokenCode())) {
                    String mobile = App.getInstance().getUserInfo().mobile;
                }
                // Connects with the chat token currently stored in preferences.
                connectRongCloud(DaoSharedPreferences.getInstance().getRongCloudToken());
                // The provider answers only for the logged-in user id and returns null for any
                // other id. For that user it builds the display name with NameShowUtil from the
                // stored name and nickname, uses the stored avatar URI and also sets it as the
                // current user; true asks RongIM to cache the returned info.
                RongIM.getInstance().setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
                        if (!TextUtils.equals(userId, DaoSharedPreferences.getInstance().getUserId())) {
                            return null;
                        }
                        Uri uri = Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar);
                        io.rong.imlib.model.UserInfo user = new io.rong.imlib.model.UserInfo(DaoSharedPreferences.getInstance().getUserId(),
                                NameShowUtil.showOthersName(DaoSharedPreferences.getInstance().getUserInfo().name, DaoSharedPreferences.getInstance().getUserInfo().nickname),
                                uri);

                        RongIM.getInstance().setCurrentUserInfo(user);

                        return user;
                    }
                }, true);

                // Announces the login to broadcast receivers before this screen closes.
                sendBroadcast(BroadCastCode.LOGIN);
                UserInfo userInfo = App.getInstance().getUserInfo();
                ToastUtil.show(FastLoginActivity.this, "恭喜登录成功~");
                // Launch code 35 hands control back to the caller; every other code, including the
                // -1 default, opens MainActivity, and both paths finish this activity.
                if (mFromCode != 35) {
                    startIntent(MainActivity.class);
                    finish();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFail(String msg, int code) {

                ToastUtil.show(FastLoginActivity.this, msg);
            }
        });
    }

    /**
     * <p>连接融云服务器，同步用户信息和好友关系</p>
     * <p>Connect to the cloud server, and the user information is synchronized with the user's relationship</p>
     */
    private void connectRongCloud(String token) {
        Log.e("LLJ", "LoginActivity--connectRongCloud");

        // Connects only when running in the app's main process, which is when the package name
        // equals the current process name; in any other process the call does nothing.
        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
            Log.e("LLJ", "LoginActivity--进程判断   ");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                    // When the token is rejected, a new one is fetched, stored in preferences and
                    // passed back into connectRongCloud, which checks the process again and
                    // reconnects. A fetch failure is ignored.
                    GetRongTokenBiz mRongTokenBiz = new GetRongTokenBiz(new GetRongTokenBiz.OnGetRongTokenListener() {

                        @Override
                        public void onAcceptFail(String msg, int code) {
                        }

                        @Override
                        public void onGetSuccess(String info) {
                            DaoSharedPreferences.getInstance().setRongCloudToken(info);
                            connectRongCloud(info);

                        }
                    });
                    mRongTokenBiz.request();
                    if (RongCloudEvent.getInstance() != null) {
                        RongCloudEvent.getInstance().setOtherListener();
                    }
                    Log.e("LLJ", "LoginActivity--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    // The current user is set from the stored nickname alone, while the provider
                    // above uses the name chosen by NameShowUtil.
                    RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(
                            userid, DaoSharedPreferences.getInstance().getUserInfo().nickname,
                            Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));
                    if (RongCloudEvent.getInstance() != null) {
                        RongCloudEvent.getInstance().setOtherListener();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Connection errors are only logged; there is no retry or message to the user.
                    Log.e("LLJ", "LoginActivity--onError" + errorCode);
                }
            });
        }
    }

    /**
     * Sets isEffective to false before checking anything. It then checks the untrimmed phone text
     * for emptiness and then CommonUtil.isMobile, stopping with a toast at the first failure,
     * before starting the countdown and the request.
     */
    private void getTelVcode() {
        isEffective = false;
        String phone = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, getString(R.string.phone_blank_warn));
            return;
        }

        if (!CommonUtil.isMobile(phone)) {
            ToastUtil.show(this, getString(R.string.phone_wrong_warn));
            return;
        }

        // Example: the button shows 60 at once, the first tick a second later shows 59, and after
        // 60 ticks it shows 0 and the runnable restores the button.
        timeCount = 60;
        mGetRandomPwdTv.setClickable(false);
        mGetRandomPwdTv.setText(getString(R.string.zjz_dynamic_pwd_code_count, "" + timeCount));
        mGetRandomPwdTv.setBackgroundResource(R.drawable.mycollection_tag_bg_gray);
        mGetRandomPwdTv.setTextColor(getResources().getColor(R.color.title_color));
        mHandler.postDelayed(runnable, 1000);
        // A UUID is generated only when none is stored and is then kept in preferences;
        // verifyLogin sends the same stored value with its request.
        if (DaoSharedPreferences.getInstance().getCurrentUUID() == null) {
            DaoSharedPreferences.getInstance().setCurrentUUID(UUID.randomUUID().toString());
        }
        mGetFastLoginSmsCodeBiz.request(phone, DaoSharedPreferences.getInstance().getCurrentUUID());
    }

    /**
     * Each tick lowers the count before showing it. At exactly 0 it restores the button, sets
     * isEffective and does not repost; otherwise it reposts itself one second later. Pending ticks
     * are removed only by removeCallbacks in the phone watcher and initVcodeState.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeCount = timeCount - 1;
            mGetRandomPwdTv.setText(getString(R.string.zjz_dynamic_pwd_code_count, "" + timeCount));
            if (timeCount == 0) {
                initVcode();
                isEffective = true;
                return;
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Cancelling the previous timer first keeps at most one 600000 ms timer active; onTick is
     * empty, so only the end of the ten minutes matters.
     */
    private void effectiveVcodeCount() {
        if (mVcodeTimer != null) {
            mVcodeTimer.cancel();
        }
        mVcodeTimer = new CountDownTimer(600000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mTelVcode = "1x1";
            }
        };
        mVcodeTimer.start();

    }

    /**
     * Restores only the look and clickability of the code button. Callers are responsible for
     * removing the runnable and setting isEffective.
     */
    private void initVcode() {
        mGetRandomPwdTv.setClickable(true);
        mGetRandomPwdTv.setText(getString(R.string.zjz_reget));
        mGetRandomPwdTv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
        mGetRandomPwdTv.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Full reset of the code flow: the button, mTelVcode, any pending countdown tick and the
     * isEffective flag, the same steps the phone watcher takes.
     */
    private void initVcodeState() {
        initVcode();
        mTelVcode = "1x1";
        mHandler.removeCallbacks(runnable);
        isEffective = true;

    }

    /**
     * Checks run in order: empty phone, AccountUtil.isTel format, then an empty code. The first
     * failure shows its warning in mWarningTv and returns, and that warning stays until the user
     * edits either field.
     */
    private void verifyLogin() {
        String phoneStr = mPhoneEt.getText().toString().trim();
        String smsPwdStr = mSmsPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            mWarningTv.setVisibility(View.VISIBLE);
            mWarningTv.setText(getResources().getString(R.string.zjz_phone_empty_warning));
            return;
        }
        if (!AccountUtil.isTel(phoneStr)) {
            mWarningTv.setVisibility(View.VISIBLE);
            mWarningTv.setText(getResources().getString(R.string.zjz_phone_wrong_format_warn));
            return;
        }
        if (TextUtils.isEmpty(smsPwdStr)) {
            mWarningTv.setVisibility(View.VISIBLE);
            mWarningTv.setText(getResources().getString(R.string.zjz_pwd_empty_warning));
            return;
        }

        // With the agreement unticked no request is sent; the dialog is shown instead.
        if (mIsAcceptClause) {
            if (DaoSharedPreferences.getInstance().getCurrentUUID() == null) {
                DaoSharedPreferences.getInstance().setCurrentUUID(UUID.randomUUID().toString());
            }
            mVerifyLoginBiz.request(phoneStr, smsPwdStr, DaoSharedPreferences.getInstance().getCurrentUUID());
        } else {

            showRegDialog();
        }
    }


    private void showRegDialog() {
        // The dialog is built once and reused on later calls. The positive button opens the
        // agreement page and the negative one only dismisses; neither ticks the checkbox, so
        // mIsAcceptClause stays false.
        if (mRegDialog == null) {
            mRegDialog = new CustomDialog.Builder(this).setTitle("注册协议").setMessage("未阅读注册协议无法完成注册").setPositiveButton(R.string.zjz_read, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(FastLoginActivity.this, ShopServiceAgreementActivity.class);
                    intent.putExtra("extra:title", "互啪互注册协议");
                    intent.putExtra("extra:url", "Home/Paper/GVRP");
                    startActivity(intent);
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create();
        }
        mRegDialog.show();
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        // Only stores the state; the next verifyLogin call reads it.
        mIsAcceptClause = isCheck;
    }

    /**
     * Of the three callbacks only onTextChanged acts: any edit to either field hides the
     * validation warning.
     */
    class EditChangedListener implements TextWatcher {

        private CharSequence temp;// 监听前的文本

        private int editStart;// 光标开始位置

        private int editEnd;// 光标结束位置

        private final int charMaxNum = 10;

        EditChangedListener() {

        }


        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            mWarningTv.setVisibility(View.INVISIBLE);
        }


        @Override
        public void afterTextChanged(Editable s) {
        }
    }


}
