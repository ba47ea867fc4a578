/*
 * Sends an accept value for one invitation id to Api/Resume/acceptInvited, showing the loading
 * indicator while the request runs. The listener then gets the raw response string or the failure
 * message and code.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAcceptInviteBiz extends HttpBiz {
    private OnListener mListener;

    public SetAcceptInviteBiz(OnListener mListener) {
        this.mListener = mListener;
    }


    /**
     * accept is sent as the given int with no range check here; id is put unchecked.
     */
    public void request(String id,int accept) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", sharedPreferences.getCurrentTokenInfo());
            }
            jsonObject.put("id", id);
            jsonObject.put("accept", accept);

            doOInPost("Api/Resume/acceptInvited", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        // Loading is cleared before the callback on both outcomes.
        isShowLoading(false);
        if (mListener != null) {
            mListener.onSuccess(json);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    /**
     * onSuccess receives the unparsed response body.
     */
    public interface OnListener {
        void onSuccess(String activityInfo);

        void onFail(String message, int state);
    }
}
