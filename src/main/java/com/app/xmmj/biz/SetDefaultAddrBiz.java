/*
 * Marks one saved address as the default through a member_address request and reports success or
 * failure to an OnSetDefaultListener.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SetDefaultAddrBiz extends HttpBiz {
    private OnSetDefaultListener mListener;

    public SetDefaultAddrBiz(OnSetDefaultListener listener) {
        this.mListener = listener;
    }

    public void request(String address_id) {
        JSONObject job = new JSONObject();
        try {
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // address_id must not be null, since equals is called on it; an empty id leaves the
            // address_id field out of the body.
            if (!address_id.equals("")) {
                job.put("address_id", address_id);
            }
            // Uses doPost with an index.php query path, unlike the doOInPost endpoints used
            // elsewhere in this package.
            doPost("index.php?act=member_address&op=set_default", job);
        } catch (JSONException e) {
        }

    }




    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSetSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(error, errorCode);
        }
    }


    public interface OnSetDefaultListener {
        void onSetSuccess();

        void onSetFail(String error, int errorCode);
    }


}
