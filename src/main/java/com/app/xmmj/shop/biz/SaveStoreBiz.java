/*
 * Builds a store-update request and posts it to "Store/MyStore/updateStore" through the inherited
 * doOInPost, then reports the outcome to the OnCreateListener given to the constructor. Optional
 * text fields are added only when non-empty. The two int fields are added only when they are not
 * -1. onResponse reports success without looking at the response body, and onFailure passes the
 * server message and code through.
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

public class SaveStoreBiz extends HttpBiz
{
    /**
     * Set once in the constructor and may be null; both callbacks check it before use.
     */
    private OnCreateListener mOnLoginListener;

    public SaveStoreBiz(OnCreateListener l)
    {
        this.mOnLoginListener = l;
    }


    /**
     * The token ("key"), store_id and the "img" array are always put, even when store_id is empty;
     * every other field is optional, so a caller clears nothing by passing an empty value, it only
     * leaves that field out.
     */
    public void request(String store_id, String store_name, String business_hour, String class_id,
           int store_type, String description, String label, String logo,String business_license,String address,String longitude,String latitude,
           int status,String telephone,String area_id, List<AlbumInfo> list)
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("store_id", store_id);
            // Only the exact empty string is skipped here, while the other text fields use
            // TextUtils.isEmpty.
            if(!class_id.equals("")){
                params.put("class_id", class_id);
            }
            if (!TextUtils.isEmpty(business_hour))
            {
                params.put("business_hour", business_hour);
            }
            // -1 is the "leave out" marker: store_type 0 or 1 is sent, -1 is not.
            if (store_type!=-1)
            {
                params.put("store_type", store_type);
            }
            if (!TextUtils.isEmpty(description))
            {
                params.put("description", description);
            }
            if (!TextUtils.isEmpty(label))
            {
                params.put("label", label);
            }
            if (!TextUtils.isEmpty(logo))
            {
                params.put("logo", logo);
            }
            // Copies each AlbumInfo id in list order, so ids a and b give [a, b]; an empty list
            // still sends "img" as [].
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
            // Same -1 marker as store_type: status 0 is sent, -1 is not.
            if (status!=-1)
            {
                params.put("status", status);
            }

            if (!TextUtils.isEmpty(area_id))
            {
                params.put("area_id", area_id);
            }
            if (!TextUtils.isEmpty(business_license))
            {
                params.put("business_license", business_license);
            }

            // Reached only after every put succeeded; a JSONException jumps to the catch before
            // anything is posted.
            doOInPost("Store/MyStore/updateStore", params);
        } catch (JSONException e)
        {
        }
    }

    /**
     * Any response counts as success, since the body is not parsed or checked.
     */
    @Override
    public void onResponse(String response, int requestCode)
    {
        if (mOnLoginListener != null)
        {
            mOnLoginListener.onCreateOk();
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
     * Implemented by the caller to learn whether the update post succeeded or failed.
     */
    public interface OnCreateListener
    {
        public void onCreateOk();

        public void onCreateFail(String msg, int errorCode);
    }
}
