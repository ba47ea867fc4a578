/*
 * Fetches the details of one card. request posts the token and card id to the card-info path.
 * onResponse parses the reply into a CardInfo and hands it to the listener, and onFailure forwards
 * the error text and code.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.CardInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberCardinfoBiz extends HttpBiz {
    public MemberCardinfoBiz(OnListener listener) {
        super();
        this.mListener = listener;
    }

    private OnListener mListener;

    public void request(String cardId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jo.put("card_id", cardId);
            doOInPost("Store/MyStoreCards/cardinfo", jo);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // Parsing only happens when a listener is set. The request code is dropped, and the
            // listener gets just the parsed CardInfo.
            CardInfo info = parse(response, CardInfo.class);

            mListener.onSuccess(info);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }

    public interface OnListener {
        public void onSuccess(CardInfo info);

        public void onFail(String errorMsg, int errorCode);
    }
}
