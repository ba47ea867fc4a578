/*
 * Moves a resume record to another member through Api/Resume/TransferUseMember. It sends the
 * record id, the target use_member_id and a remark with the stored token. The loading indicator is
 * shown during the request and cleared in both callbacks before the listener is called.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferResumeBiz extends HttpBiz {
    private OnListener mListener;

    public TransferResumeBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * All three values are put as given; the remark has no length or emptiness check.
     */
    public void request(String id,String use_member_id,String remark) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", sharedPreferences.getCurrentTokenInfo());
            }
            // The record id and the target member id are separate keys; swapping the arguments
            // would send the wrong ids.
            jsonObject.put("id", id);
            jsonObject.put("use_member_id", use_member_id);
            jsonObject.put("remark", remark);

            doOInPost("Api/Resume/TransferUseMember", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The response goes to the listener as a raw string.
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
     * onFail gets the HttpBiz message and error code unchanged.
     */
    public interface OnListener {
        void onSuccess(String activityInfo);

        void onFail(String message, int state);
    }
}
