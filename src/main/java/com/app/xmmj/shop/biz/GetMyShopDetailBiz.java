/*
 * Requests the details of one store and splits the reply into three objects for the listener. The
 * Shop is parsed from the whole reply, and an Area and a BussinessType are parsed from its nested
 * "area" and "store_class" fields. The request method posts only the token and the store id. The
 * onResponse override skips everything when the reply is empty, and onFailure forwards the error.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.Area;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.BussinessType;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyShopDetailBiz extends HttpBiz {
    private OnStoreDetailListener mListener;

    public interface OnStoreDetailListener {

        void onUpdateSuccess(Shop shop, Area area, BussinessType bussinessType);

        void onUpdateFail(String error, int code);
    }

    public GetMyShopDetailBiz(OnStoreDetailListener listener) {
        this.mListener = listener;
    }

    public void request(String store_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            jsonObject.put("key", dao.getCurrentTokenInfo());
            jsonObject.put("store_id", store_id);
            doOInPost("Store/MyStore/storeDetail", jsonObject);

        } catch (JSONException e) {

        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onUpdateFail(result, errorCode);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // A null or empty reply produces no callback at all, neither success nor failure.
        if (!TextUtils.isEmpty(result)) {
            Shop shop = parse(result, Shop.class);
            Area area = null;
            BussinessType bussinessType = null;
            String area_str = "";
            String bussiness_str = "";
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString returns "" for a missing key, so a missing nested field leaves area or
                // bussinessType null. A nested object comes back in its JSON text form, which
                // parse then reads.
                area_str = jsonObject.optString("area");
                bussiness_str = jsonObject.optString("store_class");

                if (!TextUtils.isEmpty(area_str)) {
                    area = parse(area_str, Area.class);
                }
                if (!TextUtils.isEmpty(bussiness_str)) {
                    bussinessType = parse(bussiness_str, BussinessType.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The null check on the listener comes only after parsing, so the parsing runs even
            // when no one will receive the result.
            if (mListener != null) {
                mListener.onUpdateSuccess(shop, area, bussinessType);
            }
        }
    }


}
