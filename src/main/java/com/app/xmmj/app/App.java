package com.app.xmmj.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.app.library.activity.BaseApplication;
import com.app.xmmj.activity.PoiAroundSearchActivity;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.BaseBiz;
import com.app.xmmj.constants.AppConfig;
import com.app.xmmj.db.Dao;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.db.IDao;
import com.app.xmmj.service.PhoneData;
import com.app.xmmj.widget.RongCloudEvent;
import com.app.xmmj.widget.RongExtensionModule;
import com.app.xmmj.widget.RongImageMessageProvider;
import com.app.xmmj.widget.RongNameCardMessageProvider;
import com.app.xmmj.widget.RongRedPacketMessageProvider;
import com.app.xmmj.widget.RongShareMessageProvider;
import com.app.xmmj.widget.RongVideoMessageProvider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.videogo.openapi.EZOpenSDK;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

/**
 * The application: the logged-in user, the local database, the opened activities (kept by
 * BaseApplication) and the one in the foreground. The SDKs that need the user's consent are set up
 * in initApplication, which AppInit calls once the privacy agreement is accepted.
 */
public class App extends BaseApplication {

    /**
     * The Ezviz key handed to the camera players. None is configured for this build.
     */
    public static final String APP_KEY = "";

    /**
     * Whether the phone-book screens still offer the contact upload of a new device this session.
     */
    public static boolean isNeedCheckNewDevices = true;

    private static App sInstance;
    private static Activity sCurrentRunningActivity;

    private IDao mDao;
    private UserInfo mUserInfo;
    private boolean mIsCompanyCreater;
    private boolean mIsNewDevices;
    /** The chat's pending request for a location, answered by the location picker. */
    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, so getInstance already works for everything that runs below.
        sInstance = this;
        // The backend address is set here, before HttpConstants is first read.
        AppConfig.O_IN_IP_PORT = AppConfig.IP_PORT;
        // The base is joined without a separator, so it needs its own trailing slash.
        AppConfig.OA_IP_PORT = AppConfig.O_IN_IP_PORT + "oa/v1.0/";
        // A device is new to the account when it has never stored its device id (huid).
        mIsNewDevices = DaoSharedPreferences.getInstance().getCurrentUUID() == null;
        // ImageLoader is set up at every start, not in initApplication, so it does not wait for
        // consent.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The last activity resumed wins. A paused one stays here until another resumes or
                // it is destroyed.
                sCurrentRunningActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // This is cleared only if it still points to this activity, so a newer one that
                // has already resumed is kept.
                if (sCurrentRunningActivity == activity) {
                    sCurrentRunningActivity = null;
                }
            }
        });
    }

    /**
     * Sets up the chat SDK (the app's message views, input-panel module and position picker); called
     * by AppInit only after the privacy agreement was accepted.
     */
    public void initApplication() {
        // The SDK is initialised first, before anything below registers with it.
        RongIM.init(this);
        RongCloudEvent.init(this);
        RongIM.registerMessageTemplate(new RongImageMessageProvider());
        RongIM.registerMessageTemplate(new RongNameCardMessageProvider());
        RongIM.registerMessageTemplate(new RongRedPacketMessageProvider());
        RongIM.registerMessageTemplate(new RongShareMessageProvider());
        RongIM.registerMessageTemplate(new RongVideoMessageProvider());
        RongExtensionManager.getInstance().registerExtensionModule(new RongExtensionModule());
        // the phone's contacts and call log, for the dialer, the contact picker and finding friends
        PhoneData.start(this);
        // The chat's position button opens the place picker, which answers through this callback.
        RongIM.setLocationProvider(new RongIM.LocationProvider() {
            @Override
            public void onStartLocation(Context context, LocationCallback callback) {
                // Only the latest request is kept; a new one replaces a request that was never
                // answered.
                mLastLocationCallback = callback;
                // The extra tells the picker it was opened from the chat.
                context.startActivity(new Intent(context, PoiAroundSearchActivity.class).putExtra("extra:is_from_rong", true));
            }
        });
    }

    /**
     * The activity in the foreground (the last one resumed), or null when none is alive.
     */
    public static Activity getCurrentRunningActivity() {
        return sCurrentRunningActivity;
    }

    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    /**
     * The name of the process this code runs in, from the running processes' list.
     */
    public static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null. In that case, or when no entry has this pid, the
        // result is null.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public IDao getDao() {
        // The Dao is created on the first call and then reused.
        if (mDao == null) {
            mDao = new Dao(this);
        }
        return mDao;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    /**
     * Logged in while this process holds the user of a successful login.
     */
    public boolean isLogined() {
        return mUserInfo != null;
    }

    /**
     * Ends the session: the user is dropped and the stored credentials, user id and tokens are
     * cleared, so the next start does not log in again by itself.
     */
    public void loginOut() {
        // The in-memory user is dropped first, so isLogined is false from here on.
        mUserInfo = null;
        BaseBiz.exitLogin();
        DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
        // The stored values are overwritten with empty strings, not removed.
        dao.setUserId("");
        dao.setCurrentTokenCode("");
        dao.setCurrentTokenInfo("");
        dao.setIsLogin(false);
    }

    public boolean getCompanyCreater() {
        return mIsCompanyCreater;
    }

    public void setCompanyCreater(boolean isCompanyCreater) {
        mIsCompanyCreater = isCompanyCreater;
    }

    /**
     * This is fixed when the process starts: it is true only if no huid was stored at that point.
     */
    public boolean isnewdevices() {
        return mIsNewDevices;
    }

    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
        mLastLocationCallback = lastLocationCallback;
    }
}
