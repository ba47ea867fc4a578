/*
 * Fetches one page of stock log entries for a warehouse material and hands them to a listener.
 * request posts the token, material id, limit and page to "/Api/Material/stockLogList". onResponse
 * parses the whole body as a list of StockLogListBean. A single entry from this list can be loaded
 * in full through its id.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAWareHouseGoodsDetailBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWareHouseStockLogListBiz extends HttpBiz{
    public interface OnListener{
        void onSuccess(List<OAWareHouseGoodsDetailBean.StockLogListBean> mList);
        void onFail(String msg,int ret_code);
    }

    private OnListener mListener;

    public GetWareHouseStockLogListBiz(OnListener listener){
        mListener=listener;
    }

    /**
     * page comes before limit in the signature; both go into the body unchecked.
     */
    public void  request(String material_id,int page,int limit){
        JSONObject json= new JSONObject();
        try{
            json.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("material_id",material_id);
            json.put("limit",limit);
            json.put("page",page);
            doOInPost("/Api/Material/stockLogList",json);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String s, int requestCode) {
        if (mListener!=null){
            // The body is parsed directly as the list; no total count or other metadata is read.
            List<OAWareHouseGoodsDetailBean.StockLogListBean> mList = parseList(s,new TypeToken<List<OAWareHouseGoodsDetailBean.StockLogListBean>>(){}.getType());
            mListener.onSuccess(mList);
        }
    }

    @Override
    public void onFailure(String s, int errorCode, int requestCode) {
        if (mListener!=null){
            mListener.onFail(s,errorCode);
        }
    }

}
