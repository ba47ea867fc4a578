/*
 * Sends an edited supplier record to the server and passes the unparsed reply to a listener.
 * requestnew packs the stored token and the caller's field values into one JSON body and posts it
 * through the inherited doOInPost. The inherited callbacks then route success or failure to
 * OnListener, which is guarded against null.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPurchaseSupplierBiz extends HttpBiz {

    private OnListener mListener;

    public EditPurchaseSupplierBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * All field values are strings and are sent exactly as given. The server's handling of empty
     * values is not decided here.
     */
    public void requestnew(String company_id, String id, String name, String company_name, String phone, String category_id, String tracker_id, String description, String address, String clue_ids) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            // Of all the body fields, only the token comes from preferences. Each of the others is
            // taken from the arguments.
            jsonObject.put("key", mDao.getCurrentTokenInfo());
            jsonObject.put("id", id);
            // Unlike most requests in this package, company_id is supplied by the caller here
            // instead of being read from DaoSharedPreferences.
            jsonObject.put("company_id", company_id);
            jsonObject.put("name", name);
            jsonObject.put("company_name", company_name);
            jsonObject.put("phone", phone);
            jsonObject.put("address", address);
            jsonObject.put("category_id", category_id);
            jsonObject.put("tracker_id", tracker_id);
            jsonObject.put("description", description);
            doOInPost("Api/Supplier/editCustomer", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        // Success is forwarded as the raw string. Any parsing is left to the listener.
        if (mListener != null) {
            mListener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        if (mListener != null) {
            // errorCode lands in the parameter the interface calls requestCode.
            mListener.onFail(data, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String data);

        void onFail(String error, int requestCode);
    }
}
