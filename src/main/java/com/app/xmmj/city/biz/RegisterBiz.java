/*
 * Builds registration and password-reset requests, plus a registration variant that carries a
 * third-party profile, and posts them as JSON through the inherited doOInPost. Every request
 * method fills the same four base fields: vc, huid, Pwd and confirmPwd. The inherited callbacks
 * route the outcome to the one OnListener given at construction. A response is parsed into
 * UserInfo and handed over as is, with no session values stored here.
 */
package com.app.xmmj.city.biz;

import android.util.SparseArray;

import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.QQLoginBean;
import com.app.xmmj.city.bean.WXLoginBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterBiz extends HttpBiz {

    private OnListener mListener;

    private SparseArray<String> pwdRequestCode = new SparseArray<String>();
    private SparseArray<String> mobileRequestCode = new SparseArray<String>();

    public RegisterBiz(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void onSuccess(UserInfo userInfo);

        void onFail(String msg, int resultCode);
    }

    /**
     * isRegister chooses only the endpoint: true posts to vcRegCheck and false to resetPassWord,
     * with an identical body. If a put throws JSONException the catch swallows it, so no request
     * is sent and the listener is never called.
     */
    public void request(String vc,String huid, String pwd,String confirmPwd,boolean isRegister) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vc", vc);
            jsonObject.put("huid", huid);
            jsonObject.put("Pwd", pwd);
            jsonObject.put("confirmPwd", confirmPwd);

            if(isRegister){
                doOInPost("Home/Member/vcRegCheck", jsonObject);
            }else{
                doOInPost("Home/Member/resetPassWord", jsonObject);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 验证码登录第三方接口
     *
     * @param huid      手机号
     */
    public void requestThird(String vc,String huid, String pwd,String confirmPwd,int loginType, QQLoginBean qqLoginBean,
                             WXLoginBean wxLoginBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vc", vc);
            jsonObject.put("huid", huid);
            jsonObject.put("Pwd", pwd);
            jsonObject.put("confirmPwd", confirmPwd);
            // loginType 1 reads the profile from qqLoginBean and 2 from wxLoginBean, while any
            // other value posts only the four base fields. The bean for the chosen type, and for
            // type 1 its gender too, must be non-null.
            if (loginType == 1) {
                jsonObject.put("openid", qqLoginBean.getOpenid());
                jsonObject.put("profile_image_url", qqLoginBean.getFigureurl_qq_1());
                jsonObject.put("screen_name", qqLoginBean.getNickname());
                // The comparison is exact, so any other gender value, an empty one included, is
                // sent as 2.
                if (qqLoginBean.getGender().equals("男")) {
                    jsonObject.put("gender", 1);
                } else {
                    jsonObject.put("gender", 2);
                }
            } else if (loginType == 2) {
                jsonObject.put("unionid", wxLoginBean.getUnionid());
                jsonObject.put("profile_image_url", wxLoginBean.getHeadimgurl());
                jsonObject.put("screen_name", wxLoginBean.getNickname());
                // For type 2 the sex value is forwarded unchanged rather than mapped to 1 or 2.
                jsonObject.put("gender", wxLoginBean.getSex());
            }
            doOInPost("Home/Member/vcRegCheckUMen", jsonObject);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A null response or a missing listener drops the result with no callback.
        if(mListener!=null && response!=null){
            UserInfo userInfo = parse(response, UserInfo.class);
            mListener.onSuccess(userInfo);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message,errorCode);
        }
    }
}
