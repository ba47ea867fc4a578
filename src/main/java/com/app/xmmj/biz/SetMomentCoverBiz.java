/*
 * Sets the moments cover image by posting the img value with the current token code, then passes
 * the raw reply string to an OnSetListener.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SetMomentCoverBiz extends HttpBiz {
    private OnSetListener mListener;
    public SetMomentCoverBiz(OnSetListener listener) {
        this.mListener = listener;
    }

    public void request(String img) {
        JSONObject job = new JSONObject();
        try {
            // This uses getCurrentTokenCode, while several sibling requests send
            // getCurrentTokenInfo as the key.
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            job.put("img", img);
            doOInPost("Communication/Moments/momentCover", job);
        } catch (JSONException e) {
        }
    }




    /**
     * No status check is made on the reply; the caller must inspect the string passed to
     * onSetSuccess.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSetSuccess(response);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(error, errorCode);
        }
    }


    public interface OnSetListener {
        void onSetSuccess(String response);

        void onSetFail(String error, int errorCode);
    }


}
