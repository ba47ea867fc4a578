/*
 * Sends a remind-tracker request with a business id and content text to the customer API, and
 * hands the raw reply string to the listener.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OACustomerRemindTrackerBiz extends HttpBiz {
    private OnListener mListener;

    public OACustomerRemindTrackerBiz(OnListener listener){
        mListener = listener;
    }

    public void request(String business_id,String content){
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the other requests here, the token is put without an empty check and no
            // company_id is added. A null token, business_id or content drops that key, because
            // JSONObject.put with null removes it.
            jsonObject.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("business_id",business_id);
            jsonObject.put("content",content);
            doOInPost("Api/Customer/remindTracker",jsonObject);
        }catch (JSONException e){

        }
    }

    @Override
    public void onFailure(String result, int errorCode,int requestCode) {
        if(mListener!=null){
            mListener.onFail(result,errorCode);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if(mListener!=null){
            mListener.onSuccess(result);
        }
    }

    public interface OnListener{
        void onSuccess(String message);

        void onFail(String message,int code);
    }
}
