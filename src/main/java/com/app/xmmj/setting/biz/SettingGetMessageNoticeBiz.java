/*
 * Reads the user's notice detail. request posts the session token, and onResponse takes the
 * notice_detail string from the JSON reply and hands it to the listener.
 */
package com.app.xmmj.setting.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingGetMessageNoticeBiz extends HttpBiz {
    public interface OnCallbackListener {
        void onSuccess(String detail);

        void onFail(String msg, int statusCode);
    }

    private OnCallbackListener mListener;

    public SettingGetMessageNoticeBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject js = new JSONObject();
        try {
            js.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Member/Account/noticeInfo", js);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (!TextUtils.isEmpty(result)) {
            // The listener is checked before parsing, so with no listener the body is not parsed
            // at all.
            if (mListener != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // optString returns "" when notice_detail is absent.
                    String detail = obj.optString("notice_detail");
                    mListener.onSuccess(detail);
                } catch (JSONException e) {
                    // A body that is not a JSON object is only logged; neither onSuccess nor
                    // onFail is called.
                    e.printStackTrace();
                }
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
