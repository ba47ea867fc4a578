/*
 * Sends the stored token to the store module's changetime endpoint and hands the parsed
 * GetDiscoverChangetimeBean, or the error, to the listener. request takes no arguments because the
 * token is read from DaoSharedPreferences on each call.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.GetDiscoverChangetimeBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDiscoverChangetimeBiz extends HttpBiz {
    private OnListener mListener;

    public GetDiscoverChangetimeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());

            // The post is inside the try, so if adding the key throws, nothing is sent and the
            // listener gets no callback.
            doOInPost("Company/MyStore/changetime", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Without a listener the response is dropped unparsed.
        if (mListener != null) {
            GetDiscoverChangetimeBean bean = parse(result, GetDiscoverChangetimeBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(GetDiscoverChangetimeBean bean);

        void onFail(String error, int statusCode);
    }

}
