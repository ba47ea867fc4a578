/*
 * Runs the launch screen: it decides whether to show the privacy agreement, resets cached session
 * data, starts an auto-login and a RongIM connection, and after a delay routes to the guide, main
 * or login screen. initialize either launches the privacy dialog or calls init. init posts a
 * delayed runnable on mHandler that reads isAutoLoginWait, the App login state and the push extras
 * that init saved. The login and token callbacks both end in connectRongCloud, which connects only
 * in the app's main process. onDestroy removes the pending runnable.
 */
package com.app.xmmj.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.yinsi.PrivacyAgreementDialogActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.app.AppInit;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.GetRongTokenBiz;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.city.biz.LoginBiz;
import com.app.xmmj.constants.AppConfig;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.group.alarm.OABootReceiver;
import com.app.xmmj.oa.bean.CameraPushBean;
import com.app.xmmj.utils.CartUtil;
import com.app.xmmj.widget.RongCloudEvent;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @function 闪屏页
 */

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Delay before routing, used for both the first check and the single auto-login retry.
     */
    private static final int DELAY_MILLIS = 3000;
    /**
     * Set by init when an auto-login request is sent. The runnable clears it the first time it
     * finds the user not yet logged in, so it grants at most one extra wait.
     */
    private boolean isAutoLoginWait = false;
    private Handler mHandler;
    private DaoSharedPreferences mDaoSharedPreferences = DaoSharedPreferences.getInstance();
    private GetRongTokenBiz mGetTokenBiz;
    private int mJpushCode = -1;
    private CameraPushBean mCameraPushBean;
    /**
     * EasyPermissions.hasPermissions passes only when every one of these four is granted.
     */
    public static final String[] PERMS_WRITE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA};

    private boolean result;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.info(this.getClass(), "延迟事件==" + "isAutoLoginWait=" + isAutoLoginWait + ",result=" + result);
            // Routing order: the guide while the first-login flag is set, then the main screen if
            // App reports a login, otherwise one more delay if auto-login is pending, else the
            // login screen. Example: auto-login starts at 0 ms; at 3000 ms the user is not logged
            // in, so the flag is cleared and the check reruns at 6000 ms, where a still-missing
            // login goes to LoginActivity.
            if (DaoSharedPreferences.getInstance().isFirstLogin()) {
                //跳转到引导页
                startIntent(GuideActivity.class);
                finish();
            } else {
                // 如果自动登录尚未完成，则会延迟3S再检查一次
                if (App.getInstance().isLogined()) {
                    Intent mIntent = new Intent(SplashActivity.this
                            , MainActivity.class);
                    mIntent.putExtra("extra:jpush_code", mJpushCode);
                    mIntent.putExtra("extra:jpush_object_content", mCameraPushBean);
                    // An OA push's workspace, which JpushReceiver hands the launcher with the code.
                    mIntent.putExtra("extra:jpush_companytype", getIntent().getIntExtra("extra:jpush_companytype", 0));
                    mIntent.putExtra("extra:jpush_companyid", getIntent().getStringExtra("extra:jpush_companyid"));
                    startActivity(mIntent);
                    finish();
                } else {
                    if (isAutoLoginWait) {
                        isAutoLoginWait = false;
                        mHandler.postDelayed(runnable, DELAY_MILLIS);
                    } else {
                        startIntent(LoginActivity.class);
                        finish();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.splash_activity);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        // SPUtils.get returns the stored value or the false default, cast to Boolean. While it is
        // false, init is not called from this branch.
        Boolean isFirstLogin = (Boolean) SPUtils.get(this, "first_login", false);
        if (!isFirstLogin) {
            PrivacyAgreementDialogActivity.Companion.launch(this);
        } else {
            init();
        }


    }

    /**
     * 读写权限
     */
    private void checkWritePermission() {


        result = EasyPermissions.hasPermissions(this, PERMS_WRITE);
        if (!result) {
            EasyPermissions.requestPermissions(this,
                    "为了正常使用，请开启权限!",
                    111, PERMS_WRITE);
        } else {
            //若有权限则直接初始化
            init();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        init();
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial opens the settings prompt instead of closing the screen; any other
        // denial finishes the splash.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("为了正常使用，请前往设置修改APP权限")
                    .setTitle("权限管理")
                    .build().show();
        } else {
            finish();
        }
    }

    /**
     * 初始化
     */
    protected void init() {
        // 初始化参数
        AppInit.INSTANCE.initApplication(((App) getApplication()));
        LocalImageHelper.init(getApplicationContext());
        //接收别的activity传递过来的值
        mJpushCode = getIntent().getIntExtra("extra:jpush_code", -1);
        mCameraPushBean = getIntent().getParcelableExtra("extra:jpush_object_content");
        // Clears the stored tokens, cached cities and cart list so a launch starts from empty
        // session state. The Rong token is filled in again by the token request below.
        DaoSharedPreferences.getInstance().setCurrentTokenCode("");
        DaoSharedPreferences.getInstance().setCurrentTokenInfo("");
        DaoSharedPreferences.getInstance().setRongCloudToken("");
        App.getInstance().getDao().clearAllCities();
        CartUtil.getInstance().mCars = null;
        //如果自动登录则进行登录操作
        if (isAutoLogin()) {
            doLogin();
            isAutoLoginWait = true;
        }

        mHandler = new Handler();
        mHandler.postDelayed(runnable, DELAY_MILLIS);

        // Explicit broadcast sent straight to OABootReceiver, whatever its intent filters.
        sendBroadcast(new Intent(this, OABootReceiver.class));
        /*融云联网*/
        mGetTokenBiz = new GetRongTokenBiz(new GetRongTokenBiz.OnGetRongTokenListener() {
            @Override
            public void onGetSuccess(String token) {
                Log.e("LLJ", "onGetSuccess");
                DaoSharedPreferences.getInstance().setRongCloudToken(token);
                connectRongCloud(token);
            }

            @Override
            public void onAcceptFail(String reqDesc, int error) {

            }
        });
        // The token request runs alongside the delayed routing. On success the token is saved and
        // passed to connectRongCloud; failures are ignored.
        mGetTokenBiz.request();

    }

    /**
     * 是否自动登录
     *
     * @return
     */
    private boolean isAutoLogin() {
        return !TextUtils.isEmpty(mDaoSharedPreferences.getUserId());
    }

    /**
     * 登录
     */
    private void doLogin() {
        String loginName = mDaoSharedPreferences.getLoginName();
        String loginPwd = mDaoSharedPreferences.getLoginPwd();
        // Missing saved credentials open the login screen without any network request.
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPwd)) {
            startIntent(LoginActivity.class);
            return;
        }
        LoginBiz biz = new LoginBiz(this, new LoginBiz.OnListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A successful login only connects RongIM with the returned token. The runnable
                // reads the login state from App, not from this callback.
                connectRongCloud(userInfo.token);
            }

            @Override
            public void onFail(String reqDesc, int error) {
                LogUtil.info(this.getClass(), "登录失败=========");
            }
        });
        biz.request(loginName, loginPwd);
    }

    /**
     * @param token 得到token
     */
    private void connectRongCloud(String token) {
        Log.e("LLJ", "Splashactivity--connectRongCloud");
        // Compares the package name with the current process name so that only the main process
        // connects; the app's other processes skip the call.
        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
            Log.e("LLJ", "Splashactivity--进程判断   ");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token triggers a fresh token request, whose success callback
                    // calls connectRongCloud again.
                    mGetTokenBiz.request();
                    if (RongCloudEvent.getInstance() != null)
                        RongCloudEvent.getInstance().setOtherListener();
                    Log.e("LLJ", "Splashactivity--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("LLJ", "Splashactivity--onSuccess");
                    // Pairs the user id from the callback with the nickname and avatar of the
                    // stored user profile.
                    RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(s, DaoSharedPreferences.getInstance().getUserInfo().nickname, Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));
                    if (RongCloudEvent.getInstance() != null)
                        RongCloudEvent.getInstance().setOtherListener();
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    Log.e("LLJ", "Splashactivity--onError" +e);

                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes on requestCode alone, without checking resultCode: 1000 goes to login, 4 goes to
        // the main screen, and 8999 and 16061 rerun init.
        switch (requestCode) {
            case 1000:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case 8999:
                init();
                break;
            case 4:
                startIntent(MainActivity.class);
                finish();
                break;
            case 16061:
                // 从设置页返回后重新初始化
                init();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page statistics are reported only in production builds, in matching resume and
        // pause pairs.
        if (AppConfig.PRODUCTION_MODEL) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AppConfig.PRODUCTION_MODEL) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending routing run from starting an activity after the splash is destroyed.
        // mHandler is null if init never ran.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

}
