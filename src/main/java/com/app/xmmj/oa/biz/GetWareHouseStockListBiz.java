/*
 * Lists the stock items of one warehouse and category, together with summary values from the same
 * reply. request posts the token, depot and category ids, paging and a fixed is_new of 1.
 * onResponse reads the reply as an object and takes total_count, is_operate and stock_count from
 * its top level. It parses the "data" array into OAWareHouseStockBean items and passes all four
 * values to the listener in one call.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAWareHouseStockBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWareHouseStockListBiz extends HttpBiz{
    public interface OnListener{
        /**
         * total_count and stock_count arrive as strings and is_operate as an int; when they are
         * absent, optString and optInt deliver "" and 0.
         */
        void onSuccess(List<OAWareHouseStockBean> mList, String total_count, int is_operate, String stock_count);
        void onFail(String msg,int ret_code);
    }

    private OnListener mListener;

    public GetWareHouseStockListBiz(OnListener listener){
        mListener=listener;
    }

    /**
     * page precedes limit in the signature; depot_id and category_id are written even when null or
     * empty.
     */
    public void  request(String depot_id,String category_id,int page,int limit){
        JSONObject json= new JSONObject();
        try{
            json.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("depot_id",depot_id);
            json.put("category_id",category_id);
            json.put("limit",limit);
            json.put("page",page);
            // is_new is always sent as 1; callers cannot change it.
            json.put("is_new",1);
            doOInPost("/Api/Material/getMaterialList",json);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String s, int requestCode) {
        if (mListener!=null){
            try {
                JSONObject responseObject = new JSONObject(s);
                String total_count = responseObject.optString("total_count");
                // optInt gives 0 when is_operate is missing or not numeric.
                int is_operate = responseObject.optInt("is_operate");
                String stock_count = responseObject.optString("stock_count");
                // optJSONArray returns null when "data" is missing or not an array, and then
                // an empty array is used in its place.
                JSONArray data = responseObject.optJSONArray("data");
                if (data == null) {
                    data = new JSONArray();
                }

                // Turning the array back into text lets the shared parseList handle it; when
                // "data" was missing, the text is "[]".
                List<OAWareHouseStockBean> mList = parseList(data.toString(),new TypeToken<List<OAWareHouseStockBean>>(){}.getType());

                mListener.onSuccess(mList,total_count,is_operate,stock_count);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onFailure(String s, int errorCode, int requestCode) {
        if (mListener!=null){
            mListener.onFail(s,errorCode);
        }
    }

}
