/*
 * Loads the refund applications a seller has received in the message box. It posts only the stored
 * token to drawbackApplyMessageList. The reply is logged and, if non-empty, parsed into
 * MessageBoxRefundReasonBean items for the listener; a failed request sends the message and code
 * to onFail instead.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.MessageBoxRefundReasonBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxRefundReasonListBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public interface GeOrderMessageListListener {
        void onSuccess(List<MessageBoxRefundReasonBean> result);

        void onFail(String msg, int code);
    }

    public MessageBoxRefundReasonListBiz(GeOrderMessageListListener listener) {
        this.mListener = listener;
    }


    //退款申请原因
    public void request() {

        JSONObject jo = new JSONObject();

        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A JSONException while building the body skips this post, and no callback follows.
            doOInPost("Communication/Message/drawbackApplyMessageList", jo);

        } catch (JSONException e) {


        }

    }

    @Override
    public void onResponse(String result, int requestCode) {
        Log.e("卖家收到的退款申请", result);

        // An empty or null reply produces no callback.
        if (!TextUtils.isEmpty(result)) {

            // One list type is parsed for every reply, since requestCode is not examined.
            List<MessageBoxRefundReasonBean> listData = parseList(result, new TypeToken<List<MessageBoxRefundReasonBean>>() {
            }.getType());

            if (null != mListener) {
                mListener.onSuccess(listData);
            }

        }

    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {

        if (null != mListener) {
            mListener.onFail(msg, code);
        }

    }
}
