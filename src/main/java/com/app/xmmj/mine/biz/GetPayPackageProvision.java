/*
 * Builds three kinds of package-purchase request and posts each one to the same getComboHtml
 * endpoint. The numeric "type" field tells them apart: 2 is for extension-space items, 1 is for
 * buying or renewing a package, and 3 is for renewing a package together with extension items.
 * Each request takes the current token from DaoSharedPreferences as "key". The one shared
 * mCallback receives either the raw response string or the error text and code. No parsing happens
 * here, so the caller decides how to read what comes back.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MinePackageStandardBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 套餐
 */
public class GetPayPackageProvision extends HttpBiz {
    //套餐规格 type:1
    //扩展空间型 型号 type:2
    private Callback mCallback;

    /**
     * The callback may be null; both response hooks test it before forwarding, so with no callback
     * the results are dropped.
     */
    public GetPayPackageProvision(Callback mCallback) {
        this.mCallback = mCallback;
    }

    //扩展空间  续费
    public void requestExpansionPackage(String type, List<MinePackageStandardBean> beanList) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("type", 2);
            // The caller's type argument is sent under "use_id", while "type" itself is fixed at 2
            // for this variant.
            params.put("use_id", type);
            JSONArray jsonArray = new JSONArray();
            // beanList must not be null, since the loop dereferences it. Each bean becomes one
            // {"id","num"} object; for example, two beans with selectnum 3 and 1 give
            // [{"id":…,"num":3},{"id":…,"num":1}], and an empty list sends an empty array.
            for (MinePackageStandardBean bean : beanList) {
                JSONObject json = new JSONObject();
                json.put("id", bean.getId());
                json.put("num", bean.getSelectnum());
                jsonArray.put(json);
            }
            params.put("extend_combos", jsonArray);
            doOInPost("Api/Combo/getComboHtml", params);
        } catch (JSONException e) {
        }
    }

    //套餐续费  购买
    public void requestComboPackage(String type, String storeType, String yearNumber) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Type 1 sends no extend_combos array, only the combo, store type and year count.
            params.put("type", 1);
            params.put("combo_id", type);
            params.put("store_type", storeType);
            params.put("year_num", yearNumber);
            doOInPost("Api/Combo/getComboHtml", params);
        } catch (JSONException e) {
        }
    }

    //套餐续费  扩展空间型 型号 续费购买
    public void requestrenewPackage(String store_type, String store_id, int is_expire, String combo_expire_time, String year_num, String combo_id, List<MinePackageStandardBean> beanList) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Type 3 combines the store and combo fields of type 1 with the extend_combos array of
            // type 2.
            params.put("type", 3);
            params.put("store_type", store_type);
            params.put("store_id", store_id);
            params.put("is_expire", is_expire);
            params.put("combo_expire_time", combo_expire_time);
            params.put("year_num", year_num);
            params.put("combo_id", combo_id);
            JSONArray jsonArray = new JSONArray();
            for (MinePackageStandardBean bean : beanList) {
                JSONObject json = new JSONObject();
                json.put("id", bean.getId());
                json.put("num", bean.getSelectnum());
                jsonArray.put(json);
            }
            params.put("extend_combos", jsonArray);
            doOInPost("Api/Combo/getComboHtml", params);
        } catch (JSONException e) {
        }
    }

    public interface Callback {
        void onSuccess(String result);

        void onFailure(String error, int id);

    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (null != mCallback) {
            mCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (null != mCallback) {
            mCallback.onFailure(error, errorCode);
        }
    }
}
