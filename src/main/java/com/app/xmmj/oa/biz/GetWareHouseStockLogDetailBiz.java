/*
 * Loads one stock log entry by id and returns it as a StockLogListBean, the same type used for the
 * rows of the stock log list. request posts the token and the id to "/Api/Material/getStockLog".
 * onResponse maps the whole body onto that bean.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAWareHouseGoodsDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWareHouseStockLogDetailBiz extends HttpBiz{
    public interface OnListener{
        void onSuccess(OAWareHouseGoodsDetailBean.StockLogListBean data);
        void onFail(String msg,int ret_code);
    }

    private OnListener mListener;

    public GetWareHouseStockLogDetailBiz(OnListener listener){
        mListener=listener;
    }

    /**
     * The id is sent exactly as given, with no emptiness check; the token is also written
     * unconditionally.
     */
    public void  request(String id){
        JSONObject json= new JSONObject();
        try{
            json.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id",id);
            doOInPost("/Api/Material/getStockLog",json);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String s, int requestCode) {
        if (mListener!=null){
            // The reply is mapped onto the nested StockLogListBean type rather than onto a
            // separate detail class.
            OAWareHouseGoodsDetailBean.StockLogListBean data = parse(s, OAWareHouseGoodsDetailBean.StockLogListBean.class);
            mListener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String s, int errorCode, int requestCode) {
        if (mListener!=null){
            mListener.onFail(s,errorCode);
        }
    }

}
