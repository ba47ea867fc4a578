/*
 * Loads a page of finance categories. request posts the stored token and company id with limit,
 * page, a new flag and a type to the category-list path. onResponse parses the whole reply as a
 * list of OAFinanceTypeListBean for the OnListener, and onFailure passes the message and code on.
 * No loading indicator is used.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAFinanceTypeListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的财务列表
 */
public class GetFinanceTypeListBiz extends HttpBiz {
    private OnListener mListener;
    public GetFinanceTypeListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * The argument order is page before limit; isNew is sent under the key new and type under
     * type, both as the ints given.
     */
    public void request(int page, int limit,int isNew, int type) {
        JSONObject obj = new JSONObject();
        try {
            // Token and company id are put with no empty checks, so empty stored values are sent
            // as "".
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            obj.put("company_id",DaoSharedPreferences.getInstance().getCompanyId());
            obj.put("limit",limit);
            obj.put("page",page);
            obj.put("new",isNew);
            obj.put("type",type);

            doOInPost("Api/Financial/getCategoryList", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if(mListener != null){
            mListener.onFail(msg, code);
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener != null){

            Type type = new TypeToken<List<OAFinanceTypeListBean>>() {
            }.getType();

            List<OAFinanceTypeListBean> priceEntityList = parseList(response, type);
            mListener.onSuccess(priceEntityList);
        }
    }

    public interface OnListener {
        void onSuccess(List<OAFinanceTypeListBean> priceEntityList);
        void onFail(String msg, int code);
    }
}
