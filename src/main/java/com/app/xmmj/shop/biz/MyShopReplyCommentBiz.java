/*
 * Posts a text reply to the comment on an order. All three request methods build the same body of
 * token, order id and comment. request and replayBuyyerMsg post to the same store-comment path,
 * while replayBusinessMsg posts to a different comment path. Every reply, whichever method sent
 * it, reaches the same listener.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopReplyCommentBiz extends HttpBiz {
    public MyShopReplyCommentBiz(OnListener listener) {
        super();
        this.mListener = listener;
    }

    private OnListener mListener;

    public void request(String orderId, String comment) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jo.put("order_id", orderId);
            jo.put("comment", comment);
            doOInPost("Store/MyStoreComment/commentReply", jo);
        } catch (JSONException e) {
        }
    }

    /**
     * Differs from request only in the path it posts to.
     */
    public void replayBusinessMsg(String orderId, String comment) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jo.put("order_id", orderId);
            jo.put("comment", comment);
            doOInPost("Store/Comment/commentReply", jo);
        } catch (JSONException e) {
        }
    }

    /**
     * Identical in body and path to request, so either may be called.
     */
    public void replayBuyyerMsg(String orderId, String comment) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jo.put("order_id", orderId);
            jo.put("comment", comment);
            doOInPost("Store/MyStoreComment/commentReply", jo);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The reply body and request code are ignored, so the listener cannot tell which of the
        // three methods a success belongs to.
        if (mListener != null) {
            mListener.onSuccess();
        }


    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }

    public interface OnListener {
        public void onSuccess();

        public void onFail(String errorMsg, int errCode);
    }
}
