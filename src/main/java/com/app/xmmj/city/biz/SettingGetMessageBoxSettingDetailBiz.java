/*
 * Fetches the user's message-box settings from Communication/Message/getMessageSet and hands the
 * parsed MessageBoxSettingBean to the listener.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.MessageBoxSettingBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingGetMessageBoxSettingDetailBiz extends HttpBiz {

    public interface GetDetailListener {
        void onFail(String msg,int resultCode);

        void onSuccess(MessageBoxSettingBean data);
    }

    private GetDetailListener mListener;

    public SettingGetMessageBoxSettingDetailBiz(GetDetailListener listener){
        mListener = listener;
    }

    public void request(){
        JSONObject jsonObject = new JSONObject();
        try {
            // The token is the only parameter, read from preferences when request is called.
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Message/getMessageSet", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A null or empty body produces no callback at all. Otherwise parsing happens first, and
        // its result, possibly null, goes to onSuccess.
        if(!TextUtils.isEmpty(response)){
            MessageBoxSettingBean dto = parse(response, MessageBoxSettingBean.class);
            if(mListener!=null){
                mListener.onSuccess(dto);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        // The message and error code pass through unchanged whenever a listener is set.
        if(mListener!=null){
            mListener.onFail(message,errorCode);
        }
    }
}
