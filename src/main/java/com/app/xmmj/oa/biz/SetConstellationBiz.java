/*
 * Posts the chosen constellation id, with the stored login token, to the member settings endpoint.
 * It then relays the raw result, or the error message and code, to the listener.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SetConstellationBiz extends HttpBiz {

    private OnListener mListener;

    public SetConstellationBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * @param id 星座id
     */
    public void request(int id) {
        // The id is an int and is always written, so 0 is sent as a real value rather than
        // omitted.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // 登录凭证
            jsonObject.put("key", dao.getCurrentTokenInfo());
            // 星座id
            jsonObject.put("id", id);
            doOInPost("Member/My/setConstellation", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String resultJson, int requestCode) {
        // No loading indicator is hidden here because request never showed one.
        if (mListener != null) {
            mListener.onSuccess(resultJson);
        }
    }

    @Override
    public void onFailure(String errMsg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(errMsg, errorCode);
        }
    }

    public interface OnListener {

        void onSuccess(String ret);

        void onFail(String msg, int ret);
    }

}
