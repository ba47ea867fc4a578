/*
 * Sends company-store updates and maps their results to one OnCreateListener. updateCompany posts
 * optional profile fields plus an img array of album ids to "Company/MyStore/updateStore".
 * updateCompanyStatus posts store_id and status to "Company/MyStore/updateStoreStatus". Both share
 * onResponse, which turns one exact response text into a failure and anything else into success.
 * requestCode is not checked, so the listener cannot tell which request finished.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCompanyBiz extends HttpBiz
{
    /**
     * Shared by both requests; may be null, and each callback checks it first.
     */
    private OnCreateListener mOnLoginListener;

    public UpdateCompanyBiz(OnCreateListener l)
    {
        this.mOnLoginListener = l;
    }


    /**
     * Unlike the store update in SaveStoreBiz, store_id is optional here and there are no class,
     * type, label or status fields; only the token and "img" are always sent.
     */
    public void updateCompany(String store_id, String store_name, String business_hour,String description, String logo,String business_license,
                          String address,String longitude,String latitude, String telephone,String area_id, List<AlbumInfo> list)
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            if (!TextUtils.isEmpty(business_hour))
            {
                params.put("business_hour", business_hour);
            }
            if (!TextUtils.isEmpty(description))
            {
                params.put("description", description);
            }
            if (!TextUtils.isEmpty(logo))
            {
                params.put("logo", logo);
            }
            // One entry per AlbumInfo id in list order; an empty list still sends "img" as [].
            JSONArray jsonArray = new JSONArray();
            for (int i=0;i<list.size();i++){
                jsonArray.put(i,list.get(i).id);
            }
            params.put("img",jsonArray);
            if (!TextUtils.isEmpty(address))
            {
                params.put("address", address);
            }
            if (!TextUtils.isEmpty(longitude))
            {
                params.put("longitude", longitude);
            }
            if (!TextUtils.isEmpty(latitude))
            {
                params.put("latitude", latitude);
            }
            if (!TextUtils.isEmpty(store_name))
            {
                params.put("store_name", store_name);
            }
            if (!TextUtils.isEmpty(telephone))
            {
                params.put("telephone", telephone);
            }

            if (!TextUtils.isEmpty(area_id))
            {
                params.put("area_id", area_id);
            }
            // store_id is left out when empty, so the request then names no store.
            if(!TextUtils.isEmpty(store_id)){
                params.put("store_id",store_id);
            }
            if(!TextUtils.isEmpty(business_license)){
                params.put("business_license",business_license);
            }

            // Posting happens only when every put succeeded, since a JSONException skips this
            // call.
            doOInPost("Company/MyStore/updateStore", params);
        } catch (JSONException e)
        {
        }
    }

    /**
     * All three values are put without emptiness checks, and status is sent as a string.
     */
    public void updateCompanyStatus(String store_id, String status)
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("store_id",store_id);
            params.put("status",status);
            doOInPost("Company/MyStore/updateStoreStatus", params);
        } catch (JSONException e)
        {
        }
    }



    @Override
    public void onResponse(String response, int requestCode)
    {
        // Exact text match on the pending-orders message ("the store has orders in progress or
        // unprocessed"). It is reported as a failure with the longer text "...cannot delete" and
        // error code 0; any other body, even an empty one, counts as success.
        if(response.equals("店铺存在正在处理或未处理的订单！")){
            if (mOnLoginListener != null)
            {
                mOnLoginListener.onCreateFail("店铺存在正在处理或未处理的订单,无法删除",0);
            }
        }else{
            if (mOnLoginListener != null)
            {
                mOnLoginListener.onCreateOk();
            }
        }
    }

    /**
     * Passes the failure message and code through unchanged.
     */
    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode)
    {
        if (mOnLoginListener != null)
        {
            mOnLoginListener.onCreateFail(errorMsg, errorCode);
        }
    }

    /**
     * Implemented by the caller to learn whether either company request succeeded or failed.
     */
    public interface OnCreateListener
    {
        public void onCreateOk();

        public void onCreateFail(String msg, int errorCode);
    }
}
