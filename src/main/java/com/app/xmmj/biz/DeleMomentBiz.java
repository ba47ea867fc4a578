/*
 * Posts the current token code and a moment id to the Communication/Moments/removeMoments
 * endpoint, and reports the outcome to one OnDeleListener. request builds the body and starts the
 * call. The inherited onResponse and onFailure callbacks then pass either the raw result string or
 * the error text and code to the listener. Both callbacks do nothing when the listener is null.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleMomentBiz extends HttpBiz {

    private OnDeleListener mListener;
    public DeleMomentBiz(OnDeleListener l) {
        mListener = l;
    }

    public void request(String momentId) {
        JSONObject o = new JSONObject();
        try {
            o.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // org.json drops a key whose value is null, so a null momentId sends no mid field at
            // all.
            o.put("mid", momentId);
            doOInPost("Communication/Moments/removeMoments", o);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSetSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(error, errorCode);
        }
    }

    public interface OnDeleListener {
        void onSetSuccess(String result);
        void onSetFail(String error, int errorNo);
    }
}
