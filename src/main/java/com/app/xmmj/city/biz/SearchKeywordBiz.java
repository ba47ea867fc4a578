/*
 * Runs a location-based keyword search. request posts the token, page number, latitude, longitude
 * and keywords to City/Search/search, and onResponse parses the reply into SearchKeyResultItem
 * entries for the listener. Failures pass the server message and error code through unchanged.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.SearchKeyResultItem;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchKeywordBiz extends HttpBiz {

    public interface OnCitySelectListener {

        void onFail(String msg,int resultCode);

        void onSuccess(List<SearchKeyResultItem> searchKeyResult);
    }

    private OnCitySelectListener mListener;

    public SearchKeywordBiz(OnCitySelectListener listener){
        mListener = listener;
    }

    /**
     * Coordinates are sent as strings exactly as given, with no range or format check here. A
     * JSONException from put aborts the call silently, so neither callback fires.
     */
    public void request(int pageNum,String latitude,String longitude,String keywords){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("pagenum", pageNum);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("keywords", keywords);// 搜索关键词
            doOInPost("City/Search/search", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener!=null){
            // Whatever parseList returns, null included, is handed to onSuccess.
            List<SearchKeyResultItem> dataList = parseList(response, new TypeToken<List<SearchKeyResultItem>>(){}.getType());
            mListener.onSuccess(dataList);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if(mListener!=null){
            mListener.onFail(message,errorCode);
        }
    }
}
