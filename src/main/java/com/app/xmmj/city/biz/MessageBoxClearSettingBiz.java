/*
 * Clears the member's message box on the server. The stored token info is posted to
 * Communication/Message/clearMsgBox. A non-empty reply triggers onSuccess with no data, and
 * failures go to onFail.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxClearSettingBiz extends HttpBiz {

    private ClearListener mListener;

    public MessageBoxClearSettingBiz(ClearListener listener){
        mListener=listener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Message/clearMsgBox", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The body is never parsed, so any non-empty reply counts as success. An empty reply fires
        // neither callback.
        if(!TextUtils.isEmpty(response)){
            if(mListener!=null){
                mListener.onSuccess();
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(message, errorCode);
    }

    public interface ClearListener{
        public void onSuccess();
        public void onFail(String msg,int code);
    }

}
