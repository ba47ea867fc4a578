/*
 * Saves edits to a CRM customer through doOInPost to Api/Customer/editCustomer. Two entry points
 * build the body. request sends the base profile fields and a pics array. requestnew sends the
 * same plus intention_id, birthday and star_level. Both read the token from DaoSharedPreferences
 * at call time and report through the one OnListener: the raw reply on success, or the message and
 * error code on failure.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditCrmCustomerBiz extends HttpBiz {
    private OnListener mListener;

    public EditCrmCustomerBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The company argument is sent under company_name and array under pics. A null array or string
     * removes that key instead of sending JSON null.
     */
    public void requestnew(String id, String name, String company, String position, String phone,
                        String source_id, String intention_id, String birthday, String category_id,
                        String tracker_id, String description, String address, String star_level, JSONArray array) {
        final JSONObject jsonObject = new JSONObject();
        try {
            final DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("company_name", company);
            jsonObject.put("position", position);
            jsonObject.put("phone", phone);
            jsonObject.put("address", address);
            jsonObject.put("source_id", source_id);
            // These three fields exist only in this variant; request below leaves them out of the
            // body entirely.
            jsonObject.put("intention_id", intention_id);
            jsonObject.put("birthday", birthday);
            jsonObject.put("category_id", category_id);
            jsonObject.put("tracker_id", tracker_id);
            jsonObject.put("description", description);
            jsonObject.put("pics", array);
            // star_level stays a JSON string, so "3" goes out as "3", not as the number 3.
            jsonObject.put("star_level", star_level);
            doOInPost("Api/Customer/editCustomer", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Same path and keys as requestnew, minus intention_id, birthday and star_level.
     */
    public void request(String id, String name, String company, String position, String phone,
                        String source_id, String category_id, String tracker_id,
                        String description, String address, JSONArray array) {
        final JSONObject jsonObject = new JSONObject();
        try {
            final DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("company_name", company);
            jsonObject.put("position", position);
            jsonObject.put("phone", phone);
            jsonObject.put("address", address);
            jsonObject.put("source_id", source_id);
            jsonObject.put("category_id", category_id);
            jsonObject.put("tracker_id", tracker_id);
            jsonObject.put("description", description);
            jsonObject.put("pics", array);
            doOInPost("Api/Customer/editCustomer", jsonObject);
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
         * The int delivered is onFailure's errorCode.
         */
        void onFail(String response, int requestCode);
    }
}
