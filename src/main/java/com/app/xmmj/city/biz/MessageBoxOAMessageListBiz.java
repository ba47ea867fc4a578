/*
 * Fetches the OA messages of one company for the stored token. Unlike the message-box classes
 * beside it, the request goes through the inherited doOAPost, which takes the code 1160 instead of
 * a path, and the body carries the token and company id. The reply is parsed as a list of
 * MessageBoxOaCompanyMsgListBean and handed to the listener.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.MessageBoxOaCompanyMsgListBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxOAMessageListBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public interface GeOrderMessageListListener {
        void onSuccess(List<MessageBoxOaCompanyMsgListBean> result);

        void onFail(String msg, int code);
    }

    public MessageBoxOAMessageListBiz(GeOrderMessageListListener listener) {
        this.mListener = listener;
    }

    //OA消息
    public void request(final int type,String comid) {

        JSONObject jo = new JSONObject();

        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // comid is sent as company_id; a null value leaves the key out of the body.
            jo.put("company_id", comid);
            doOAPost("1160", jo);

        } catch (JSONException e) {


        }

    }

    @Override
    public void onResponse(String result, int requestCode) {

        // A null or empty reply skips both parsing and the callback.
        if (!TextUtils.isEmpty(result)) {
            // The TypeToken subclass carries the element type, so parseList returns typed beans.
            List<MessageBoxOaCompanyMsgListBean> arrayList = parseList(result, new TypeToken<List<MessageBoxOaCompanyMsgListBean>>() {}.getType());
            if (null != mListener) {
                mListener.onSuccess(arrayList);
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
