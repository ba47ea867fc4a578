/*
 * Performs password login. It first ensures a device UUID exists, then posts mobile, password,
 * UUID and device type. Before posting, it records the mobile and password under a request code so
 * the reply can be matched back to them. On a reply it saves the session, stores the raw user
 * JSON, drops the recorded credentials and then notifies the listener. The session covers the
 * token, user id, cloud token, auth flag, credentials, app-wide user and push alias.
 */
package com.app.xmmj.city.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.app.library.utils.LogUtil;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.jpush.JpushUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBiz extends HttpBiz {
    /**
     * The context is used only to set the push alias after a successful login.
     */
    private Context mContext;

    public interface OnListener {
        public void onSuccess(UserInfo bean);

        public void onFail(String msg, int code);
    }

    private OnListener mListener;
    /**
     * Both arrays hold the credentials of pending logins, keyed by the request code built from the
     * mobile's hashCode, until the matching reply arrives.
     */
    private SparseArray<String> pwdRequestCode = new SparseArray<>();
    private SparseArray<String> mobileRequestCode = new SparseArray<>();

    public LoginBiz(Context context, OnListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void request(String mobile, String pwd) {
        // The UUID is generated once and reused afterwards, and it is sent as huid with every
        // login.
        if (DaoSharedPreferences.getInstance().getCurrentUUID() == null) {
            DaoSharedPreferences.getInstance().setCurrentUUID(UUID.randomUUID().toString());
        }
        JSONObject object = new JSONObject();
        try {
            object.put("member_name", mobile);
            object.put("password", pwd);
            object.put("huid", DaoSharedPreferences.getInstance().getCurrentUUID());
            object.put("device_type", "2");
            // Two logins with the same mobile share one code, so the later append replaces the
            // earlier entry. onResponse looks up the credentials by requestCode, so this must be
            // the code registered through addRequestCode.
            int code = mobile.hashCode();
            this.addRequestCode(code);
            pwdRequestCode.append(code, pwd);
            mobileRequestCode.append(code, mobile);
            doOInPost("Home/Member/login", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        LogUtil.info(getClass(), "requestCode=" + requestCode);
        // A null reply fires no callback and leaves the recorded credentials in place.
        if (mListener != null && response != null) {
            UserInfo bean = parse(response, UserInfo.class);
            // bean.key fills both the token code and the token info. A null bean gives empty
            // strings, so saveUserInfo stores nothing.
            saveUserInfo(bean!=null?bean.key:"", bean!=null?bean.key:"", bean, requestCode);
            // The raw reply is stored even when no key came back.
            DaoSharedPreferences.getInstance().setUserInfo(response);
            // The entries are removed only after saveUserInfo, because it reads the password and
            // mobile for this code from these arrays.
            pwdRequestCode.remove(requestCode);
            mobileRequestCode.remove(requestCode);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
        pwdRequestCode.remove(requestCode);
    }

    /**
     * Persists the session only when a token is present and the bean is non-null. It writes the
     * ids, tokens and auth flag to DaoSharedPreferences, the credentials recorded for requestCode,
     * the app-wide user and the push alias.
     */
    private void saveUserInfo(String token_code, String token_info, UserInfo info, int requestCode) {
        if (!TextUtils.isEmpty(token_code) && !TextUtils.isEmpty(token_code)) {
            if (info != null) {
                DaoSharedPreferences.getInstance().setUserId(info.member_id);
                DaoSharedPreferences.getInstance().setRongCloudToken(info.token);
                DaoSharedPreferences.getInstance().setCurrentTokenCode(token_code);
                DaoSharedPreferences.getInstance().setIsAuth(info.auth);
                DaoSharedPreferences.getInstance().setCurrentTokenInfo(token_info);
                // These lookups return the values appended in request for the same code. A code
                // with no entry yields null.
                DaoSharedPreferences.getInstance().setLoginPwd(pwdRequestCode.get(requestCode));
                DaoSharedPreferences.getInstance().setLoginName(mobileRequestCode.get(requestCode));
                App.getInstance().setUserInfo(info);
                //设置极光推送别名
                JpushUtil.setAlias(mContext, info.member_id);
                LogUtil.error(getClass(), "   缓存的token   ");
            } else {
                LogUtil.error(getClass(), "token竟然为空");
            }
        }
    }

}
