/*
 * Updates an existing address. The body matches the add request, plus an address_id naming the
 * record to change. The outcome reaches the listener as the raw response string, or as a message
 * and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址 - 编辑地址
 */
public class AddressEditeBiz extends HttpBiz {

    public interface OnEditeListener {
        void onEditeSuccess(String msg);

        void onEditeFail(String msg, int code);
    }

    private OnEditeListener mListener;

    public AddressEditeBiz(OnEditeListener listener) {
        this.mListener = listener;
    }

    /**
     * city and area are compared with equals, so they must be non-null. An empty value leaves out
     * only that id; the name, details, phone and label are always put.
     */
    public void request(String addressId, String name, String city, String area,
                        String areaDetail, String addeDetail, String tel, String flag) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // address_id selects which stored record the edit applies to.
            json.put("address_id", addressId);
            json.put("true_name", name);
            if (!city.equals("")) {
                json.put("city_id", city);
            }
            if (!area.equals("")) {
                json.put("area_id", area);
            }
            json.put("area_info", areaDetail);
            json.put("address", addeDetail);
            json.put("mob_phone", tel);
            json.put("label", flag);
            // Sent only after every put has succeeded.
            doPost("index.php?act=member_address&op=address_edit", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            mListener.onEditeSuccess(json);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onEditeFail(msg, code);
        }
    }

}
