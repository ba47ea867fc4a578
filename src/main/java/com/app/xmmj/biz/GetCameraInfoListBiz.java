/*
 * Pages through camera device lists from YSY/MemberLapp/DeviceList, with several request variants
 * that differ in how they pick company_id and which optional fields they add. Every variant sends
 * the token, pagenum and a page size of 10 and posts to the same endpoint, so one onResponse
 * parses every answer into a DevicesInfo list. All variants share one listener and the requestCode
 * is not used, so overlapping calls on one instance cannot be told apart in the callbacks.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.bean.DevicesInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCameraInfoListBiz extends HttpBiz {
    
    public interface OnListener {
        void onSuccess(List<DevicesInfo> list);

        void onFail(String error, int code);
    }

    private OnListener mListener;

    public GetCameraInfoListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Plain variant: the company id comes from the stored company, and no type or from fields are
     * sent.
     */
    public void request(int pageNum) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            jsonObject.put("pagenum", pageNum);
            jsonObject.put("pagesize", 10);
            doOInPost("YSY/MemberLapp/DeviceList", jsonObject);
        } catch (JSONException e) {
        }
    }
    /**
     * A type of "6" switches company_id to the stored home id, and any other type uses the stored
     * company id. For example, type "6" with pageNum 2 sends the home id, type "6", pagenum 2,
     * pagesize 10 and from.
     */
    public void requestnew(int pageNum,String type,String from) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // type must be non-null because equals is called on it; a null type throws a
            // NullPointerException that the JSONException catch does not handle.
            if(type.equals("6")){
                jsonObject.put("company_id", DaoSharedPreferences.getInstance().getHomeId());
            }else{
                jsonObject.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            }
            jsonObject.put("type", type);
            jsonObject.put("pagenum", pageNum);
            jsonObject.put("pagesize", 10);
            jsonObject.put("from", from);

            doOInPost("YSY/MemberLapp/DeviceList", jsonObject);
        } catch (JSONException e) {
        }
    }
    /**
     * Same as the three-argument requestnew, except that a non-"6" type uses the caller's
     * company_id instead of the stored one. For type "6" the argument is ignored and the home id
     * is sent.
     */
    public void requestnew(int pageNum,String type,String from,String company_id) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            if(type.equals("6")){
                jsonObject.put("company_id", DaoSharedPreferences.getInstance().getHomeId());
            }else{
                jsonObject.put("company_id", company_id);
            }
            jsonObject.put("type", type);
            jsonObject.put("pagenum", pageNum);
            jsonObject.put("pagesize", 10);
            jsonObject.put("from", from);

            doOInPost("YSY/MemberLapp/DeviceList", jsonObject);
        } catch (JSONException e) {
        }
    }
    /**
     * Uses the stored shop company id whatever the type.
     */
    public void requestshop(int pageNum,String type,String from) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("company_id", DaoSharedPreferences.getInstance().getShopcompanyId());
            jsonObject.put("type", type);
            jsonObject.put("pagenum", pageNum);
            jsonObject.put("pagesize", 10);
            jsonObject.put("from", from);

            doOInPost("YSY/MemberLapp/DeviceList", jsonObject);
        } catch (JSONException e) {
        }
    }
    /**
     * Shop variant that also sends is_share, but only when share is non-empty.
     */
    public void requestshopshare(int pageNum,String type,String from,String share) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("company_id", DaoSharedPreferences.getInstance().getShopcompanyId());
            jsonObject.put("type", type);
            jsonObject.put("pagenum", pageNum);
            jsonObject.put("pagesize", 10);
            jsonObject.put("from", from);
            if (!TextUtils.isEmpty(share)) {
                jsonObject.put("is_share", share);
            }

            doOInPost("YSY/MemberLapp/DeviceList", jsonObject);
        } catch (JSONException e) {
        }
    }
    /**
     * Takes the company id straight from the caller and sends neither type nor from.
     */
    public void request(int pageNum,String companyid) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("company_id", companyid);
            jsonObject.put("pagenum", pageNum);
            jsonObject.put("pagesize", 10);
            doOInPost("YSY/MemberLapp/DeviceList", jsonObject);
        } catch (JSONException e) {
        }
    }
    /**
     * Stored company id plus the optional is_share flag, the company-side counterpart of
     * requestshopshare.
     */
    public void requestcompanyshare(int pageNum, String type, String from,String share) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            jsonObject.put("type", type);
            jsonObject.put("pagenum", pageNum);
            jsonObject.put("pagesize", 10);
            jsonObject.put("from", from);
            if(!TextUtils.isEmpty(share)) {
                jsonObject.put("is_share", share);
            }
            doOInPost("YSY/MemberLapp/DeviceList", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Whichever variant was called, the result is parsed the same way into DevicesInfo
            // entries.
            List<DevicesInfo> list = parseList(result, new TypeToken<List<DevicesInfo>>() {}.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
