/*
 * Asks which message-box categories have updates and turns the reply into one MessageBoxIndexBean.
 * request posts only the stored token to Communication/Message/index. onResponse reads the reply
 * as a JSON object, parses five of its members (order, oa, news, store and account) one by one
 * into MessageBoxMsgBean fields, and then hands the filled bean to the listener. Failures go to
 * onFail with the message and code as given.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.MessageBoxIndexBean;
import com.app.xmmj.city.bean.MessageBoxMsgBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxIndexBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public interface GeOrderMessageListListener {
        void onSuccess(MessageBoxIndexBean result);

        void onFail(String msg, int code);
    }

    public MessageBoxIndexBiz(GeOrderMessageListListener listener) {
        this.mListener = listener;
    }


    //有更新的消息类别
    public void request() {

        JSONObject jo = new JSONObject();

        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Message/index", jo);

        } catch (JSONException e) {


        }

    }

    @Override
    public void onResponse(String result, int requestCode) {
            Log.e("消息盒子", result);
        if (!TextUtils.isEmpty(result)) {

            try {

                // Malformed JSON throws here and jumps to the catch, so neither callback runs.
                JSONObject jsonObj = new JSONObject(result);

                MessageBoxIndexBean messageBoxIndexBean=new MessageBoxIndexBean();

                // optString yields an empty string when a key is absent or null, so a missing
                // category reaches parse as an empty string rather than as null.
                messageBoxIndexBean.order=parse(jsonObj.optString("order"),MessageBoxMsgBean.class);
                messageBoxIndexBean.oa=parse(jsonObj.optString("oa"),MessageBoxMsgBean.class);
                messageBoxIndexBean.news=parse(jsonObj.optString("news"),MessageBoxMsgBean.class);
                messageBoxIndexBean.store=parse(jsonObj.optString("store"),MessageBoxMsgBean.class);
                messageBoxIndexBean.account=parse(jsonObj.optString("account"),MessageBoxMsgBean.class);

                if (null != mListener) {
                    Log.e("-消息-",messageBoxIndexBean+"////");
                    mListener.onSuccess(messageBoxIndexBean);
                }



            } catch (JSONException e) {
                // Parse errors are only printed to the stack trace; the listener is not told.
                e.printStackTrace();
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
