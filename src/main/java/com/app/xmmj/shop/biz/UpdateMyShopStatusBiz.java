/*
 * Posts the token, store_id and status to "Store/MyStore/updateStoreStatus". onResponse turns the
 * pending-orders message into onUpdateFail with code 0 and any other non-empty response into
 * onUpdateSuccess. An empty response triggers no callback.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMyShopStatusBiz extends HttpBiz
{

    private OnUpdateStatusListener mListener;

    public UpdateMyShopStatusBiz(OnUpdateStatusListener l)
    {
        this.mListener = l;
    }


    public void request(String store_id, String status)
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("store_id", store_id);
            // status is a string and is sent as given, with no check.
            params.put("status", status);
            doOInPost("Store/MyStore/updateStoreStatus", params);
        } catch (JSONException e)
        {
        }
    }

    @Override
    public void onResponse(String response, int requestCode)
    {
        // When the response is empty or null, neither listener method is called.
        if (!TextUtils.isEmpty(response))
        {
            if(response.equals("店铺存在正在处理或未处理的订单！")){
                if (mListener != null)
                {
                    mListener.onUpdateFail("店铺存在正在处理或未处理的订单,无法删除",0);
                }
            }else{
                if (mListener != null)
                {
                    mListener.onUpdateSuccess();
                }
            }

        }
    }

    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode)
    {
        if (mListener != null)
        {
            mListener.onUpdateFail(errorMsg, errorCode);
        }
    }

    public interface OnUpdateStatusListener
    {
        public void onUpdateSuccess();

        /**
         * Despite its name, the first parameter receives the error message text.
         */
        public void onUpdateFail(String url, int code);
    }
}
