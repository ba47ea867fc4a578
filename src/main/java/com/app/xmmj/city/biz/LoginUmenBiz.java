/*
 * Logs in with a third-party account id. login_type 1 sends openid, and any other type sends
 * unionid, posted to Home/Member/loginUMen. The listener gets the parsed bean and the requested
 * type. The session is saved only when the bean's status is "112". Unlike LoginBiz, no password or
 * login name is stored.
 */
package com.app.xmmj.city.biz;

import android.content.Context;
import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.jpush.JpushUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUmenBiz extends HttpBiz {
    private Context mContext;

    public interface OnListener {
        public void onSuccess(UserInfo bean,int typeLogin);
        public void onFail(String msg, int code);
    }

    private OnListener mListener;
    /**
     * Holds the type of the latest requestUmen call. A second call before the first reply arrives
     * changes the type reported for the first.
     */
    private int loginType=0;

    public LoginUmenBiz(Context context, OnListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void requestUmen(int type, String openID,String unionID) {
        loginType=type;
        JSONObject object = new JSONObject();
        try {
            object.put("login_type",type);
            // For example, requestUmen(1, "a", "b") sends openid "a", while type 2 would send
            // unionid "b"; the other id is ignored.
            if (type==1){
                object.put("openid",openID);
            }else{
                object.put("unionid",unionID);
            }
            doOInPost("Home/Member/loginUMen", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null && response != null) {
            UserInfo bean = parse(response, UserInfo.class);
            // The listener runs before the session is saved, so inside onSuccess the stored token
            // and user info are not yet updated by this reply.
            mListener.onSuccess(bean,loginType);
            // Any status other than "112", or a null bean, leaves the stored session untouched.
            if(bean != null && "112".equals(bean.status)){
                saveUserInfo(bean!=null?bean.key:"", bean!=null?bean.key:"", bean, requestCode);
                DaoSharedPreferences.getInstance().setUserInfo(response);

            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    /**
     * Stores the ids, tokens, auth flag, app-wide user and push alias, but not the login name or
     * password, since this flow has none.
     */
    private void saveUserInfo(String token_code, String token_info, UserInfo info, int requestCode) {
        if (TextUtils.isEmpty(token_code) || TextUtils.isEmpty(token_code)) {
            LogUtil.error(getClass(), "token竟然为空");
        } else {
            if (info != null) {
                DaoSharedPreferences.getInstance().setUserId(info.member_id);
                DaoSharedPreferences.getInstance().setRongCloudToken(info.token);
                DaoSharedPreferences.getInstance().setCurrentTokenCode(token_code);
                DaoSharedPreferences.getInstance().setIsAuth(info.auth);
                DaoSharedPreferences.getInstance().setCurrentTokenInfo(token_info);
                App.getInstance().setUserInfo(info);
                //设置极光推送别名
                JpushUtil.setAlias(mContext, info.member_id);
            }
        }
    }

}
