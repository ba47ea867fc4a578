/*
 * Places the renewal order for a package and its extension items. It posts the same store, expiry,
 * year, combo and extend_combos fields as the amount query in GetRenewPackageAmountBiz, but to
 * RenewComboOrder, and parses a successful response into an OrderPackageBean for the callback.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MinePackageStandardBean;
import com.app.xmmj.mine.bean.OrderPackageBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRenewfeePackagePayOrderBiz extends HttpBiz {
    private Callback mCallback;

    public GetRenewfeePackagePayOrderBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * The parameters arrive in this order: store type, store id, expiry flag, expiry time, year
     * count, combo id and spec list. Only isExpire is an int; every other scalar is passed through
     * as the caller's string.
     */
    public void request(String renewStoreType, String storesId, int isExpire, String combo_expire_time, String year_num, String comboId, List<MinePackageStandardBean> beanList) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("store_type", renewStoreType);
            params.put("store_id", storesId);
            params.put("is_expire", isExpire);
            params.put("combo_expire_time", combo_expire_time);
            params.put("year_num", year_num);
            params.put("combo_id", comboId);
            JSONArray jsonArray = new JSONArray();
            // beanList must be non-null. Each entry maps to {"id":…,"num":selectnum}; for example,
            // specs with counts 1 and 4 give a two-element array.
            for (MinePackageStandardBean bean : beanList) {
                JSONObject json = new JSONObject();
                json.put("id", bean.getId());
                json.put("num", bean.getSelectnum());
                jsonArray.put(json);
            }
            params.put("extend_combos", jsonArray);

            doOInPost("Api/Combo/RenewComboOrder", params);
        } catch (JSONException e) {
        }
    }

    public interface Callback {
        void onSuccess(OrderPackageBean orderPackageBean);

        void onFailure(String error, int id);

    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The order bean is built only when a callback is registered.
        if (null != mCallback) {
            OrderPackageBean orderPackageBean = parse(result, OrderPackageBean.class);
            mCallback.onSuccess(orderPackageBean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (null != mCallback) {
            mCallback.onFailure(error, errorCode);
        }
    }

}
