/*
 * Settings home screen. Each row opens a settings sub-screen, shares the app, clears the cache, or
 * logs out. initialize shows the size of the external cache directory and creates the logout
 * business object. Clearing the cache and logging out both ask for confirmation first. Logout
 * clears the stored session, chat, push and camera SDK state, opens the login screen, closes the
 * main screen and then finishes this one.
 */
package com.app.xmmj.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.city.biz.LogoutBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.jpush.JpushUtil;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;
import com.app.xmmj.utils.CartUtilZjz;
import com.app.xmmj.utils.ClearCachUtil;
import com.app.xmmj.utils.CustomDialog;
import com.videogo.openapi.EZOpenSDK;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 系统设置的Home页面
 */

public class SettingHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 缓存的textView
     **/
    private TextView mClearTv;
    private LogoutBiz mLogoutBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.setting_home_activity);
    }

    @Override
    protected void findView() {
        mClearTv = (TextView) findViewById(R.id.cache_tv);
        findViewById(R.id.personal_data_rela).setOnClickListener(this);
        findViewById(R.id.account_security_rela).setOnClickListener(this);
        findViewById(R.id.new_message_rela).setOnClickListener(this);
        findViewById(R.id.privacy_rela).setOnClickListener(this);
        findViewById(R.id.share_oin_rela).setOnClickListener(this);
        findViewById(R.id.about_us_rela).setOnClickListener(this);
        findViewById(R.id.clear_rela).setOnClickListener(this);
        findViewById(R.id.exit_rela).setOnClickListener(this);
        findViewById(R.id.suggest_rela).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        try {
            String catchStr = ClearCachUtil.getCacheSize(getExternalCacheDir());
            // getCacheSize reports an empty cache as "0.0Byte". It is shown as "0M" to match the
            // label set after clearing. If it throws, the label keeps its layout text.
            if (catchStr.equals("0.0Byte")) {
                mClearTv.setText("0M");
            } else {
                mClearTv.setText(catchStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initBiz();
    }

    private void initBiz() {
        // Both callbacks are empty. loginOut clears local state before the request, so the
        // server's answer does not change the screen.
        mLogoutBiz = new LogoutBiz(new LogoutBiz.OnListener() {
            @Override
            public void onSuccess(String sessionId, int tokenCode) {

            }

            @Override
            public void onFail(String error, int errorNo) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**个人资料**/
            case R.id.personal_data_rela:
                startIntent(SettingPersonalDataActivity.class);
                break;
            /**账号与安全**/
            case R.id.account_security_rela:
                startIntent(SettingAccountSecurityActivity.class);
                break;
            /**新消息提醒**/
            case R.id.new_message_rela:
                startIntent(SettingNewMessageRemindActivity.class);
                break;
            /**隐私设置**/
            case R.id.privacy_rela:
                startIntent(SettingPrivacyActivity.class);
                break;
            /**分享应用**/
            case R.id.share_oin_rela:
                // Marks the share as the whole app rather than goods, with a download link, an
                // empty image URL, a title and a slogan.
                Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
                intent.putExtra("extra:is_share_app", true);
                intent.putExtra("extra:share_url", "http://download.example/Home/Paper/AppDownload");
                intent.putExtra("extra:share_image_url", "");
                intent.putExtra("extra:share_title", "示例应用");
                intent.putExtra("extra:share_content", "告别传统，走向智能");
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(intent);
                break;
            /**关于我们**/
            case R.id.about_us_rela:
                startIntent(SettingAboutUsActivity.class);
                break;
            /**清除缓存**/
            case R.id.clear_rela:
                new CustomDialog.Builder(this)
                        .setTitle("确定")
                        .setMessage("确认是否清除缓存")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // After clearing, the label is set to "0M" directly without
                                    // measuring again. If an exception is thrown, the label keeps
                                    // the old size.
                                    ClearCachUtil.cleanApplicationData(SettingHomeActivity.this);
                                    mClearTv.setText("0M");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();

                break;
            /**退出当前账号**/
            case R.id.exit_rela:
                new CustomDialog.Builder(this)
                        .setTitle("退出")
                        .setMessage("确认是否退出当前登录")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // loginOut finishes this activity, and the dialog is dismissed
                                // afterward.
                                loginOut();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();

                break;
            /**意见反馈**/
            case R.id.suggest_rela:
                startIntent(SettingSuggestActivity.class);
                break;
            default:

                break;
        }

    }


    /**
     * 从本地保存清除数据
     */
    private void loginOut() {

        // Empties the stored user id, profile, login name, password, token and chat token, and
        // marks the user as logged out.
        DaoSharedPreferences.getInstance().setUserId("");
        DaoSharedPreferences.getInstance().setUserInfo("");
        DaoSharedPreferences.getInstance().setLoginName("");
        DaoSharedPreferences.getInstance().setLoginPwd("");
        DaoSharedPreferences.getInstance().setCurrentTokenCode("");
        DaoSharedPreferences.getInstance().setRongCloudToken("");
        DaoSharedPreferences.getInstance().setIsLogin(false);
        CartUtilZjz.getInstance().clearCartZjz();

        //商家端
        DaoSharedPreferences.getInstance().setCompanyId("");
        DaoSharedPreferences.getInstance().setShopcompanyId("");
        DaoSharedPreferences.getInstance().setShopId("");
        // The LOGINOUT broadcast lets other registered components react to the logout.
        sendBroadcast(BroadCastCode.LOGINOUT);
        RongIMClient.getInstance().logout();
        // The login screen is started before MainActivity and this activity are finished, so it
        // remains as the visible screen.
        startActivityForResult(LoginActivity.class, 35);
        closeActivity(MainActivity.class);
        // 退出登录的时候把融云的会话记录清空
        RongIMClient.getInstance().clearConversations(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                Log.e("SettingHome", "退出登录，清空聊天记录成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("SettingHome", "退出登录，清空聊天记录失败");
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.CUSTOMER_SERVICE);

        // The server logout is sent after the local data has been cleared, and its result is
        // ignored.
        mLogoutBiz.request();

        // 退出登录，极光推送注销
        JpushUtil.setAlias(this, "");
        JPushInterface.stopPush(this);

        // 退出登录，清空萤石的AccessToken
        EZOpenSDK.getInstance().setAccessToken("");

        DaoSharedPreferences.getInstance().setShowMasterIndex("");
        DaoSharedPreferences.getInstance().setDiscoverOtherData("");
        App.isNeedCheckNewDevices = false;

        finish();
    }

    /**
     * Finishes the tracked instance of the given class and removes it from the App registry. If
     * that class is not registered, nothing happens.
     */
    private void closeActivity(Class<?> clazz) {
        if (App.getInstance().containActivity(clazz)) {
            App.getInstance().getActivity(clazz).finish();
            App.getInstance().removeActivity(App.getInstance().getActivity(clazz));
        }
    }
}
