/*
 * Fetches a business card. request posts the session token, plus member_id when one is given.
 * onResponse turns the body into a BusinessCardBean through the inherited parse before handing it
 * to the listener.
 */
package com.app.xmmj.setting.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.bean.BusinessCardBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingGetBusinessCardDetailBiz extends HttpBiz {
    public interface GetBusinessCardListener {
        void onSuccess(BusinessCardBean card);

        void onFail(String msg, int statusCode);
    }

    private GetBusinessCardListener mListener;

    public SettingGetBusinessCardDetailBiz(GetBusinessCardListener listener) {
        mListener = listener;
    }

    public void request(String uid) {
        JSONObject js = new JSONObject();
        try {
            js.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // With a null or empty uid, only the key is posted.
            if (!TextUtils.isEmpty(uid)) {
                js.put("member_id", uid);
            }
            doOInPost("Member/Member/memcardInfo", js);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (!TextUtils.isEmpty(result)) {
            // The bean passed to onSuccess is whatever parse returns. An empty body skips both
            // parsing and the callback.
            BusinessCardBean detailBean = parse(result, BusinessCardBean.class);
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
