/*
 * Fetches a list of log people entries with an unread count for the company and reports them with
 * a refresh flag. request posts code "1045" through doOAPost and records in the field isrefresh
 * whether page one was asked for. onResponse reads that field, so it holds the value from the
 * latest request call. The reply is expected as a JSON object whose data member is parsed into
 * OALogIndexBean items.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAIndexPeopleListBiz extends HttpBiz {
    private OnCallbackListener listener;
    /**
     * Starts true, so a request without a page still reports a refresh.
     */
    private boolean isrefresh = true;//是否是刷新

    public OAIndexPeopleListBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    public void request(String type,String page){
        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())){
                jo.put("key",daoSharedPreferences.getCurrentTokenInfo());
            }
            if(!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())){
                jo.put("company_id",daoSharedPreferences.getCompanyId());
            }
            // limit is fixed at 1000 whatever the caller passes. type is likewise fixed at 1
            // below; the type argument is not sent.
            jo.put("limit", 1000);

            // When page is empty, isrefresh keeps its earlier value. Otherwise page "1" sets it to
            // true and page "3" sets it to false.
            if(!TextUtils.isEmpty(page)){
                jo.put("page",page);
                if (Integer.valueOf(page) == 1) {
                    isrefresh = true;
                } else {
                    isrefresh = false;
                }
            }
            jo.put("type",1);
            doOAPost("1045",jo);
        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String result, int requestCode) {

        try {
            // The reply is split in two: log_unread_count is read as a string ("" if absent), and
            // data is taken as raw text for parseList.
            JSONObject o = new JSONObject(result);
            String log_unread_count = o.optString("log_unread_count");
            String data = o.optString("data");
            if (listener != null) {
                List<OALogIndexBean> list = parseList(data, new TypeToken<List<OALogIndexBean>>() {
                }.getType());
                listener.onSuccess(log_unread_count, list, isrefresh);
            }
        } catch (JSONException e) {
            // If the result is not a JSON object, the listener gets neither onSuccess nor
            // onFailure.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(result, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(String unreadCount, List<OALogIndexBean> list, boolean isRefresh);

        void onFailure(String result, int resultCode);
    }
}
