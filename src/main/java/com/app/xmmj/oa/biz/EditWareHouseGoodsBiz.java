/*
 * Saves edits to a stock item. request maps the caller's arguments onto JSON keys, adds the stored
 * token, and posts through doOInPost to Api/Material/editMaterial. The reply string, or the
 * failure message and error code, go to OnListener.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditWareHouseGoodsBiz extends HttpBiz {
    private OnListener mListener;

    public EditWareHouseGoodsBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Argument names differ from the keys sent: depot_id goes out as category_id and
     * purchase_price as price. logo is a single string, while the extra images travel in array
     * under pics. Any null argument drops its key.
     */
    public void request(String id, String depot_id, String name, String purchase_price, String unit,
                        String spec, String description, String logo, JSONArray array) {
        final JSONObject jsonObject = new JSONObject();
        try {
            final DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            jsonObject.put("id", id);
            jsonObject.put("category_id", depot_id);
            jsonObject.put("name", name);
            jsonObject.put("price", purchase_price);
            jsonObject.put("unit", unit);
            jsonObject.put("spec", spec);
            jsonObject.put("description", description);
            jsonObject.put("logo", logo);
            jsonObject.put("pics", array);
            doOInPost("Api/Material/editMaterial", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }

    public interface OnListener {

        void onSuccess(String response);

        /**
         * Receives onFailure's errorCode as its int.
         */
        void onFail(String response, int requestCode);
    }
}
