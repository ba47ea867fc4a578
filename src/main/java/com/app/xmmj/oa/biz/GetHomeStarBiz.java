/*
 * Fetches luck information for the signed-in member from Member/My/getLuckInfo, sending only the
 * stored token. It then delivers a parsed HomeStarBean, or the error, to the listener set in the
 * constructor.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.HomeStarBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHomeStarBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(HomeStarBean bean);

        void onFail(String error, int code);
    }

    public GetHomeStarBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Takes no arguments because the token read from DaoSharedPreferences at call time is the
     * whole body, so the reply follows whichever session is current then.
     */
    public void request() {
        JSONObject obj = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            obj.put("key", key);
            String url = "Member/My/getLuckInfo";
            doOInPost(url, obj);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            HomeStarBean bean = parse(response, HomeStarBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
