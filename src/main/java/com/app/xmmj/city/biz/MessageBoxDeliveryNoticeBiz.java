/*
 * Fetches three message-box lists for the stored token: delivery and pick-up notices, refund
 * notices and receipt-confirmation messages. Each request puts only the token under "key" and
 * hands the body to the inherited doOInPost with its own path. Replies from all three go through
 * the one onResponse, which parses each reply into MessageBoxDeliveryNoticeBean items for the
 * single listener. Because requestCode is never examined, the callback does not say which of the
 * three requests it answers.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.MessageBoxDeliveryNoticeBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxDeliveryNoticeBiz extends HttpBiz {
    private GetDeliveryNoticeListener mListener;

    public interface GetDeliveryNoticeListener {

        void onSuccess(List<MessageBoxDeliveryNoticeBean> bean);

        void onFail(String msg, int code);
    }

    public MessageBoxDeliveryNoticeBiz(GetDeliveryNoticeListener listener) {
        this.mListener = listener;
    }

    //配送、自提信息
    public void deliveryNotice() {
        JSONObject jo = new JSONObject();
        try {
            // The token is queried on every call, so each request carries whatever token is stored
            // at that moment.
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Message/deliveryMessageList", jo);
        } catch (JSONException e) {

        }

    }

    //退款提醒
    public void refundNotice() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Same token-only body as deliveryNotice; only the path differs, and the reply lands
            // in the same onResponse.
            doOInPost("Communication/Message/drawbackMessageList", jo);
        } catch (JSONException e) {

        }

    }

    //确认消息
    public void confirmMessage() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Message/receiptConfirmMessageList", jo);
        } catch (JSONException e) {

        }

    }


    @Override
    public void onResponse(String result, int requestCode) {
        Log.e("消息详情", result);

        // A null or empty reply reaches neither onSuccess nor onFail.
        if (!TextUtils.isEmpty(result)) {

            // The anonymous TypeToken subclass keeps the generic
            // List<MessageBoxDeliveryNoticeBean> type at runtime, so parseList can build typed
            // items.
            List<MessageBoxDeliveryNoticeBean> listData = parseList(result, new TypeToken<List<MessageBoxDeliveryNoticeBean>>() {
            }.getType());

            if (null != mListener) {
                mListener.onSuccess(listData);
            }

        }

    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {

        if (null != mListener) {
            // Failures skip parsing and pass the message and code to the listener unchanged.
            mListener.onFail(msg, code);
        }

    }
}
