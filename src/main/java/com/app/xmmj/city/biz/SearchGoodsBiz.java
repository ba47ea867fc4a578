/*
 * Searches one store's goods by keyword, page by page, and delivers the parsed list to the
 * listener passed to the constructor. request posts the current token, page number, store id and
 * keywords. onResponse parses the body into a List of Goods, and onFailure forwards the message
 * and error code unchanged.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Goods;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGoodsBiz extends HttpBiz {

    public interface OnCitySelectListener {

        void onFail(String msg,int resultCode);

        void onSuccess(List<Goods> cityBeans);
    }

    private OnCitySelectListener mListener;

    public SearchGoodsBiz(OnCitySelectListener listener){
        mListener = listener;
    }

    public void request(int pageNum,int storeId,String keywords){
        JSONObject jsonObject = new JSONObject();
        try {
            // The token is read from preferences at call time, so the request sends whatever value
            // is stored at that moment.
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo()); 
            jsonObject.put("pagenum", pageNum);
            jsonObject.put("store_id", storeId);
            jsonObject.put("keywords", keywords);// 搜索关键词
            doOInPost("City/Search/searchGoods", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener!=null){
            // The list is forwarded exactly as parseList returns it, with no null or empty check
            // here.
            List<Goods> dataList = parseList(response, new TypeToken<List<Goods>>(){}.getType());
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
