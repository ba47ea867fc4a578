/*
 * Posts the current token code and a reply id to the Communication/Moments/removeMomentsReply
 * endpoint. The raw result, or the error text and code, is then passed to one OnDeleListener. The
 * request body and the callback flow match the moment deletion exactly; only the path and the id
 * field name differ. Both callbacks are skipped when the listener is null.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleReplyBiz extends HttpBiz {

    private OnDeleListener mListener;
    public DeleReplyBiz(OnDeleListener l) {
        mListener = l;
    }

    public void request(String replyId) {
        JSONObject o = new JSONObject();
        try {
            o.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            o.put("id", replyId);
            doOInPost("Communication/Moments/removeMomentsReply", o);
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
