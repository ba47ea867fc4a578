/*
 * Loads the cards of one store and gives them to the listener as a parsed list of Card. The
 * request method posts the stored token and the store id. The onResponse and onFailure overrides
 * forward the outcome only when a listener exists.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Card;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyStoreCardsBiz extends HttpBiz {

    /**
     * Set once by the constructor; a null value makes both callbacks do nothing.
     */
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<Card> carList);

        void onFail(String error, int code);
    }

    public GetMyStoreCardsBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            // No paging fields are sent, so the reply is taken as one whole list.
            doOInPost("Store/MyStoreCards/index", jsonObject);

        } catch (JSONException e) {

        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, errorCode);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            Type type = new TypeToken<List<Card>>() {
            }.getType();
            // parseList is given the captured List<Card> type, so the elements are typed as Card.
            List<Card> cardList = parseList(result, type);
            mListener.onSuccess(cardList);
        }
    }


}
