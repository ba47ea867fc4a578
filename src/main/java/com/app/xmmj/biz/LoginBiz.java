/*
 * Logs a user in by posting member name and password, then parses the JSON reply into a UserInfo
 * and saves the token, ids, privacy flags and the submitted credentials through
 * DaoSharedPreferences before telling the listener. Each request's password and mobile wait in two
 * SparseArrays keyed by the mobile's hashCode, which is also passed to addRequestCode. onResponse
 * and onFailure look up and clear these entries by their code argument. A reply that isn't a JSON
 * object becomes an onFailure call.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;
import android.util.SparseArray;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求
 */
public class LoginBiz extends HttpBiz {
    /**
     * Pending password per request key; read by saveUserInfo and cleared once the reply is
     * handled.
     */
    private SparseArray<String> pwdRequestCode = new SparseArray<String>();
    private SparseArray<String> mobileRequestCode = new SparseArray<String>();
    private OnLoginListener mOnLoginListener;

    public LoginBiz(OnLoginListener mOnLoginListener) {
        this.mOnLoginListener = mOnLoginListener;
    }

    public void request(String mobile, String pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("member_name", mobile);
            jsonObject.put("password", pwd);
            // A repeated mobile yields the same key, so append overwrites the earlier password and
            // mobile; a null mobile throws NullPointerException here, which the JSONException
            // catch does not handle.
            int code = mobile.hashCode();
            addRequestCode(code);
            pwdRequestCode.append(code, pwd);
            mobileRequestCode.append(code, mobile);
            doPost("index.php?act=login&op=index", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int code) {
        try {
            // Absent fields don't fail: optString yields "" and optInt 0, so only data that isn't
            // a JSON object reaches the catch.
            JSONObject jsonObject = new JSONObject(data);
            String token = jsonObject.optString("key");
            UserInfo userInfo = new UserInfo();
            userInfo.avatar = jsonObject.optString("avatar");
            userInfo.auth = jsonObject.optInt("auth");
            userInfo.member_degree = jsonObject.optString("member_degree");
            userInfo.member_name = jsonObject.optString("member_name");
            userInfo.nickname = jsonObject.optString("nickname");
            userInfo.usercity = jsonObject.optString("usercity");
            userInfo.vip = jsonObject.optInt("vip");
            userInfo.predeposit = jsonObject.optString("predeposit");
            userInfo.strore = jsonObject.optInt("store");
            userInfo.mobile = jsonObject.optString("mobile");
            userInfo.member_id = jsonObject.optString("member_id");
            userInfo.token = jsonObject.optString("token");
            userInfo.nearby = jsonObject.optString("nearby");
            userInfo.meminfo_to_stranger = jsonObject.optString("meminfo_to_stranger");
            userInfo.receive_msg_from_stranger = jsonObject.optString("receive_msg_from_stranger");
            // The same "key" value goes to both the token code and the token info preferences.
            String tokenInfo = token;

            saveUserInfo(token, tokenInfo, userInfo, code);
            DaoSharedPreferences.getInstance().setUserInfo(data);
            // 登录成功后回调登录成功的接口
            if (null != mOnLoginListener) {
                mOnLoginListener.onLoginOk();
            }
            // Removal must follow saveUserInfo, which reads both entries by code to store the
            // login name and password.
            pwdRequestCode.remove(code);
            mobileRequestCode.remove(code);
        } catch (JSONException e) {
            LogUtil.error(LoginBiz.class, e.getMessage());
            // 数据解析异常
            onFailure(App.getInstance().getString(R.string.no_content_data), 500, code);
        }
    }

    private void saveUserInfo(String token, String tokenInfo, UserInfo userInfo, int code) {
        // With an empty token nothing is saved, yet onResponse still goes on to call onLoginOk.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(token)) {
            LogUtil.error(getClass(), "token竟然为空");
        } else if (null != userInfo) {
            DaoSharedPreferences.getInstance().setUserId(userInfo.member_id);
            DaoSharedPreferences.getInstance().setRongCloudToken(userInfo.token);
            DaoSharedPreferences.getInstance().setIsAuth(userInfo.auth);
            DaoSharedPreferences.getInstance().setCurrentTokenCode(token);
            DaoSharedPreferences.getInstance().setCurrentTokenInfo(tokenInfo);
            // 保存用户名和密码
            DaoSharedPreferences.getInstance().setLoginPwd(pwdRequestCode.get(code));
            DaoSharedPreferences.getInstance().setLoginName(mobileRequestCode.get(code));
            // Any nonzero store counts as owning a store; a missing field reads as 0, giving
            // false.
            DaoSharedPreferences.getInstance().setIsHasStore(userInfo.strore != 0);
            // These three flags are true only for the exact string "1"; a missing field gives
            // false.
            DaoSharedPreferences.getInstance().setIsShowNearby(userInfo.nearby.equals("1"));
            DaoSharedPreferences.getInstance().setIsShowStranger(userInfo.meminfo_to_stranger.equals("1"));
            DaoSharedPreferences.getInstance().setIsTalkStranger(userInfo.receive_msg_from_stranger.equals("1"));
            App.getInstance().setUserInfo(userInfo);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int code) {
        if (null != mOnLoginListener) {
            mOnLoginListener.onLoginFail(error, errorCode);
        }
        pwdRequestCode.remove(code);
    }

    public interface OnLoginListener {
        public void onLoginOk();

        public void onLoginFail(String error, int errorCode);
    }
}
