/*
 * Creates a delivery address. request packs the token and address fields into a JSON body, leaving
 * out the city and area ids when they are blank, and posts it. On success the listener gets the
 * raw response string; on failure it gets the message and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址 - 新增地址
 */
public class AddressAddBiz extends HttpBiz {

    public interface OnAddListener {
        void onAddSuccess(String msg);

        void onAddFail(String msg, int code);
    }

    /**
     * Null is allowed; the callbacks then do nothing.
     */
    private OnAddListener mListener;

    public AddressAddBiz(OnAddListener listener) {
        this.mListener = listener;
    }

    public void request(String name, String city, String area,
                        String areaDetail, String addeDetail, String tel, String flag) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            json.put("true_name", name);
            // city and area must not be null, because equals is called on them. An empty string
            // only omits the key: with city "" no city_id is sent, while area_info is still sent.
            if (!city.equals("")) {
                json.put("city_id", city);
            }
            if (!area.equals("")) {
                json.put("area_id", area);
            }
            json.put("area_info", areaDetail);
            json.put("address", addeDetail);
            json.put("mob_phone", tel);
            // flag is sent unchanged as the label field.
            json.put("label", flag);

            doPost("index.php?act=member_address&op=address_add", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            mListener.onAddSuccess(json);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(msg, code);
        }
    }

}
