/*
 * Sends a delete request for one card and relays the outcome to a listener. request builds a JSON
 * body with the current token under "key" and the card id, then posts it to the delete path. The
 * callbacks below pass the raw reply, or the failure text and code, to the listener without
 * changing them.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberCardDeleteCardBiz extends HttpBiz {
    public MemberCardDeleteCardBiz(OnListener listener) {
        super();
        this.mListener = listener;
    }

    private OnListener mListener;

    /**
     * A JSONException while building the body is caught silently, so no post is made and no
     * listener method fires.
     */
    public void request(String cardId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jo.put("card_id", cardId);
            doOInPost("Store/MyStoreCards/delcard", jo);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The raw response string and the request code are passed straight through; nothing is
            // parsed here.
            mListener.onSuccess(response, requestCode);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }

    /**
     * onFail receives the error code as its second argument.
     */
    public interface OnListener {
        public void onSuccess(String orderSubList, int id);

        public void onFail(String errorMsg, int errorCode);
    }
}
