/*
 * Retrieves a page of warehouses for a company, filtered by an is_admin value, and gives them to
 * the listener as OAWarehouseBean items. request writes every argument into the body
 * unconditionally and posts it to "Api/Material/getDepotList". onResponse parses the whole body as
 * the list.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAWarehouseBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWareHouseListBiz extends HttpBiz{
    public interface OnListener{
        void onSuccess(List<OAWarehouseBean> mList);
        void onFail(String msg,int ret_code);
    }

    private OnListener mListener;

    public GetWareHouseListBiz(OnListener listener){
        mListener=listener;
    }

    /**
     * is_admin is a string and is sent unchanged; page and limit have no range checks, and page
     * precedes limit in the signature.
     */
    public void  request(String company_id,String is_admin,int page,int limit){
        JSONObject json= new JSONObject();
        try{
            json.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("company_id",company_id);
            json.put("is_admin",is_admin);
            json.put("limit",limit);
            json.put("page",page);
            doOInPost("Api/Material/getDepotList",json);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String s, int requestCode) {
        if (mListener!=null){
            // No total or paging metadata is read; the listener gets only the parsed warehouses.
            List<OAWarehouseBean> mList = parseList(s,new TypeToken<List<OAWarehouseBean>>(){}.getType());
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
