/*
 * Asks the server what it would cost to renew a package plus optional extension items. The store,
 * expiry and combo fields and an extend_combos array are posted to getRenewComboAmount, and a
 * successful response is parsed into a MineRenewPackageAmountBean for the callback. The fields
 * match the RenewComboOrder request in GetRenewfeePackagePayOrderBiz one for one, and the type 3
 * request in GetPayPackageProvision too, apart from its type field.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MinePackageStandardBean;
import com.app.xmmj.mine.bean.MineRenewPackageAmountBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRenewPackageAmountBiz extends HttpBiz {
    private Callback mCallback;

    public GetRenewPackageAmountBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }

    //storeType 店铺type  1:普通店铺 //2:旗舰店
    //isExpire 是否过有效期 1是，0否

    /***
     *
     * @param storestype 店铺类型
     * @param storestId 店铺ID
     * @param isExpire 是否过期
     * @param combo_expire_time 到期时间
     * @param year_num 购买数量
     * @param combo_id 套餐ID
     * @param beanList 规格列表
     */
    public void request(String storestype, String storestId, int isExpire, String combo_expire_time, String year_num, String combo_id, List<MinePackageStandardBean> beanList) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("store_type", storestype);
            params.put("store_id", storestId);
            params.put("is_expire", isExpire);
            params.put("combo_expire_time", combo_expire_time);
            params.put("year_num", year_num);
            params.put("combo_id", combo_id);
            JSONArray jsonArray = new JSONArray();
            // beanList must be non-null. Each selected spec contributes its id and selectnum, so
            // one bean with selectnum 2 adds {"id":…,"num":2}, and an empty list sends [].
            for (MinePackageStandardBean bean : beanList) {
                JSONObject json = new JSONObject();
                json.put("id", bean.getId());
                json.put("num", bean.getSelectnum());
                jsonArray.put(json);
            }
            params.put("extend_combos", jsonArray);

            doOInPost("Api/Combo/getRenewComboAmount", params);
        } catch (JSONException e) {
        }
    }

    public interface Callback {
        void onSuccess(MineRenewPackageAmountBean mineRenewPackageAmountBean);

        void onFailure(String error, int id);

    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The bean is parsed only when a callback exists; whatever parse returns is forwarded
        // without further checks.
        if (null != mCallback) {
            MineRenewPackageAmountBean mineRenewPackageAmountBean = parse(result, MineRenewPackageAmountBean.class);
            mCallback.onSuccess(mineRenewPackageAmountBean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (null != mCallback) {
            mCallback.onFailure(error, errorCode);
        }
    }
}
