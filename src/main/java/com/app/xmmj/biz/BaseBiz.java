/*
 * Shared base for the request classes. It lazily caches the two stored tokens per instance. Its
 * static helpers read or clear the saved login and reach the app-wide IDao.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.db.IDao;

public abstract class BaseBiz {
    public static final String TAG = "BizBase";

    /**
     * Filled by getCurrentTokenCode. It is public, so code outside this class can also set it
     * directly.
     */
    public String mCurrentTokenCode;

    /**
     * 获取当前登录 token
     *
     * @return 当前登录 token
     */
    public String getCurrentTokenCode() {
        // Preferences are read only while the cache is null or empty. Once a non-empty token is
        // cached, later changes in preferences are not seen by this instance.
        if (TextUtils.isEmpty(mCurrentTokenCode)) {
            mCurrentTokenCode = DaoSharedPreferences.getInstance().getCurrentTokenCode();
        }
        return mCurrentTokenCode;
    }

    public String mCurrentTokenInfo;


    public String getCurrentTokenInfo() {
        if (TextUtils.isEmpty(mCurrentTokenInfo)) {
            mCurrentTokenInfo = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
        }
        return mCurrentTokenInfo;
    }

    /**
     * 是否登录过
     *
     * @return 若登录了返回 <b>true</b>，否则返回 <b>false</b>
     */
    public static boolean isLogin() {
        // Login state rests only on a non-empty stored login name; neither token is checked.
        String user = DaoSharedPreferences.getInstance().getLoginName();
        return !TextUtils.isEmpty(user);
    }

    /**
     * 退出登录
     */
    public static void exitLogin() {
        DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
        // Clears only the name and password; tokens already cached on existing instances stay.
        dao.setLoginName(null);
        dao.setLoginPwd(null);
    }

    protected static IDao getDao() {
        return App.getInstance().getDao();
    }
}
