/*
 * Calls Communication/Meminfo/showInControl with the stored token and hands the raw reply text to
 * the listener without parsing it into a bean. A loading indicator is shown for the request and
 * hidden in both onResponse and onFailure.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMasterIndexBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(String info);

        void onFail(String error, int code);
    }

    public GetMasterIndexBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The body is empty when no token is stored, since the key is put only for a non-empty token.
     */
    public void request() {
        isShowLoading(true);
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            String key = pref.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key)) {
                obj.put("key", key);
            }
            String url = "Communication/Meminfo/showInControl";
            doOInPost(url, obj);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // An array response carries no info, so an empty string is passed on
            if (response.startsWith("[")) {
                // A reply such as "[]" reaches onSuccess as "", while an object reply like {"a":1}
                // is passed on verbatim.
                mListener.onSuccess("");
            } else
                mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
