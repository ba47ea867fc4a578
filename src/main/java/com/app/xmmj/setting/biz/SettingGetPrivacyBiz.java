/*
 * Fetches privacy settings into a PrivacyBean. Both request overloads post the session token to
 * the same endpoint, and one also sends a member_id. onResponse maps the body through the
 * inherited parse and passes the bean to GetPrivacyListener.
 */
package com.app.xmmj.setting.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.bean.PrivacyBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingGetPrivacyBiz extends HttpBiz {
    public interface GetPrivacyListener {
        void onSuccess(PrivacyBean privacy);

        void onFail(String msg, int statusCode);
    }

    private GetPrivacyListener mListener;

    public SettingGetPrivacyBiz(GetPrivacyListener listener) {
        mListener = listener;
    }

    /**
     * Posts the key alone, with no member_id.
     */
    public void request() {
        JSONObject js = new JSONObject();
        try {
            js.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Member/Account/detailPrivate", js);
        } catch (JSONException e) {

        }
    }

    public void request(String uid) {
        JSONObject js = new JSONObject();
        try {
            js.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Put without an emptiness check: "" is sent as it is, while null removes the key,
            // which makes the body the same as request() sends.
            js.put("member_id", uid);
            doOInPost("Member/Account/detailPrivate", js);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // A null or empty body produces no callback.
        if (!TextUtils.isEmpty(result)) {
            PrivacyBean detailBean = parse(result, PrivacyBean.class);
            if (mListener != null) {
                mListener.onSuccess(detailBean);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
