/*
 * Submits a real-name check for the stored token. It sends the name and ID-card number, plus the
 * gender and image value when these are given, to Member/Account/memberAuth_new. It extends
 * HttpAesBiz rather than HttpBiz and calls the three-argument doOInPost with true. Replies reach
 * the listener unparsed, as the raw result string and request code.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpAesBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * -实名认证(有加密请求)
 */

public class RealNameAuthBiz extends HttpAesBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(String tips, int type);

        void onFail(String msg, int code);
    }

    public RealNameAuthBiz(OnListener l) {
        this.mListener = l;
    }

    public void request(String name, String idcard, String sex, String idcardImgs) {

        JSONObject jo = new JSONObject();

        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // name and id_card are always put, but a null argument removes the key, as
            // JSONObject.put does for null values.
            jo.put("name", name);
            jo.put("id_card", idcard);
            // sex is sent under the name gender only when non-empty, so an empty string and null
            // both leave the field out.
            if (!TextUtils.isEmpty(sex)) {
                jo.put("gender", sex);
            }
            // idcardImgs is passed as a single string under img, with no splitting or checking.
            if (!TextUtils.isEmpty(idcardImgs)) {
                jo.put("img", idcardImgs);
            }
            doOInPost("Member/Account/memberAuth_new", jo, true);

        } catch (JSONException e) {

        }

    }

    @Override
    public void onResponse(String result, int requestCode) {
        // onSuccess is called for every response, including an empty one; callers interpret result
        // themselves.
        if (null != mListener) {
            mListener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (null != mListener) {
            mListener.onFail(msg, code);
        }
    }

}
