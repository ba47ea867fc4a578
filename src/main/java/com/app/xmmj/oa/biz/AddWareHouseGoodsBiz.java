/*
 * Adds one material item to a depot through the "Api/Material/addMaterial" path and hands the raw
 * reply, or the error message and code, to the OnListener supplied at construction. request builds
 * the JSON body from the session token and the item fields, and the HttpBiz hooks onResponse and
 * onFailure deliver the result.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 *物料新增
 */

public class AddWareHouseGoodsBiz extends HttpBiz {
    private OnListener mListener;

    public AddWareHouseGoodsBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    public interface OnListener {
        void onSuccess(String data);

        void onFail(String msg, int code);
    }

    /**
     * @param depot_id    仓库id
     * @param category_id 类别
     * @param name        物资名称
     * @param price       单价
     * @param stock       库存
     * @param unit        单位
     * @param spec        规格
     * @param description 描述
     * @param logo        封面
     * @param pics        图集，数组
     */
    public void request(String depot_id, String category_id, String name,
                        String price, String stock, String unit, String spec, String description, String logo,
                        JSONArray pics) {
        // Price and stock are sent as strings, so their numeric format is up to the caller. logo
        // is a single value, while pics is nested as a JSON array.
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("depot_id", depot_id);
            json.put("category_id", category_id);
            json.put("name", name);
            json.put("price", price);
            json.put("stock", stock);
            json.put("unit", unit);
            json.put("spec", spec);
            json.put("description", description);
            json.put("logo", logo);
            json.put("pics", pics);
            // If a put fails with JSONException, the catch below discards it and this post never
            // runs.
            doOInPost("Api/Material/addMaterial", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String jsondata, int requestCode) {
        if (null != mListener) {
            mListener.onSuccess(jsondata);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(msg, errorCode);
        }
    }
}
