/*
 * Fetches the new-order messages of the message box for the stored token and delivers them as
 * MessageBoxOrderMessageListBean items. request builds a token-only body for newOrderMessageList.
 * onResponse logs the raw reply and then parses it only if it is non-empty. onFailure forwards the
 * message and code to the listener.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.MessageBoxOrderMessageListBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息盒子  新订单消息列表
 *
 */

public class MessageBoxOrderMessageListBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public interface GeOrderMessageListListener {
        void onSuccess(List<MessageBoxOrderMessageListBean> result);

        void onFail(String msg, int code);
    }

    public MessageBoxOrderMessageListBiz(GeOrderMessageListListener listener) {
        this.mListener = listener;
    }


    public void request() {

        JSONObject jo = new JSONObject();

        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Message/newOrderMessageList", jo);

        } catch (JSONException e) {


        }

    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The appended marker makes an empty reply still show as a non-empty log line.
        Log.e("订单消息结果", result+"   ---");

        // Null or empty replies stop here, so the listener gets neither onSuccess nor onFail.
        if (!TextUtils.isEmpty(result)) {

            // The TypeToken subclass keeps the element type for parseList, which builds the typed
            // list from the raw reply.
            List<MessageBoxOrderMessageListBean> listData = parseList(result, new TypeToken<List<MessageBoxOrderMessageListBean>>() {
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
