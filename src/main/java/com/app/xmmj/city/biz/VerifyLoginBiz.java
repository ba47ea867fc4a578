/*
 * Logs a user in with a verification code and stores the resulting session. request posts vc and
 * huid and records vc and the mobile under a request code derived from the mobile. onResponse
 * parses the UserInfo and writes the token, ids and credentials to preferences and the App
 * instance through saveUserInfo. It then clears the recorded entries and notifies the listener.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;
import android.util.SparseArray;

import com.app.library.utils.LogUtil;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyLoginBiz extends HttpBiz {

    private OnListener mListener;

    /**
     * Both maps are keyed by the request code built in request and hold the vc and mobile until a
     * response arrives.
     */
    private SparseArray<String> pwdRequestCode = new SparseArray<String>();
    private SparseArray<String> mobileRequestCode = new SparseArray<String>();

    public VerifyLoginBiz(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void onSuccess(UserInfo userInfo);

        void onFail(String msg, int resultCode);
    }

    public void request(String mobile, String vc, String huid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vc", vc);
            jsonObject.put("huid", huid);
            // The code is the mobile's hashCode, so mobile must be non-null. Repeated requests for
            // the same number share one key, and the later append replaces the earlier values.
            int requestCode = mobile.hashCode();
            addRequestCode(requestCode);
            pwdRequestCode.append(requestCode, vc);
            mobileRequestCode.append(requestCode, mobile);
            doOInPost("Home/Member/vcCheck", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null && response != null) {
            UserInfo userInfo = parse(response, UserInfo.class);
            // Both token arguments receive userInfo.key, or an empty string when parsing gave
            // null. With an empty token, saveUserInfo only logs and stores nothing.
            saveUserInfo(userInfo != null ? userInfo.key : "", userInfo != null ? userInfo.key : "", userInfo, requestCode);
            DaoSharedPreferences.getInstance().setUserInfo(response);
            // Removal must follow saveUserInfo, because that method reads these entries.
            pwdRequestCode.remove(requestCode);
            mobileRequestCode.remove(requestCode);
            // The listener is told of success only after the session values are written.
            if (userInfo != null) {
                mListener.onSuccess(userInfo);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message,errorCode);
        }
        pwdRequestCode.remove(requestCode);
    }

    private void saveUserInfo(String tokenCode, String tokenInfo, UserInfo userInfo, int requestCode) {
        if (!TextUtils.isEmpty(tokenCode) && !TextUtils.isEmpty(tokenCode)) {
            if (userInfo != null) {
                DaoSharedPreferences.getInstance().setUserId(userInfo.member_id);
                DaoSharedPreferences.getInstance().setRongCloudToken(userInfo.token);
                DaoSharedPreferences.getInstance().setCurrentTokenCode(tokenCode);
                DaoSharedPreferences.getInstance().setCurrentTokenInfo(tokenInfo);
                // The stored login password is the vc recorded under this request code, and the
                // login name is the recorded mobile. Each is null when no entry matches the code.
                DaoSharedPreferences.getInstance().setLoginPwd(pwdRequestCode.get(requestCode));
                DaoSharedPreferences.getInstance().setLoginName(mobileRequestCode.get(requestCode));
                App.getInstance().setUserInfo(userInfo);
            }
        } else {
            LogUtil.error(getClass(), "token竟然为空");
        }

    }
}
