/*
 * Removes a camera device. request posts the device serial, with the token info and company id
 * when present. The listener gets a bare success, or the failure message and code.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  删除设备
 */
public class CameraDevicesDeleteBiz extends HttpBiz {
    public interface OnDeleteCarameListener {

        void onDeleteSuccess();

        void onDeleteFail(String msg, int code);
    }

    private OnDeleteCarameListener mListener;

    public CameraDevicesDeleteBiz(OnDeleteCarameListener listener) {
        mListener = listener;
    }


    public void request(String company_id, String deviceSerial) {

        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // The key is put only when a token is stored, so with no token the body carries no
            // key.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                json.put("key", preferences.getCurrentTokenInfo());
            }
            // company_id is optional; a null or empty value leaves it out.
            if (!TextUtils.isEmpty(company_id)) {
                json.put("company_id", company_id);
            }
            // deviceserial is always put, though a null serial makes put remove it.
            json.put("deviceserial", deviceSerial);
            doOInPost("YSY/MemberLapp/DeviceDel", json);
        } catch (JSONException e) {

        }

    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null)
            mListener.onDeleteSuccess();
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null)
            mListener.onDeleteFail(msg, code);
    }

}
