/*
 * Edits a store's profile. request puts the token first, then adds each field only when it differs
 * from its marker for no change: "" for strings and -1 for status. It then posts the body with
 * doPost. The listener's create-named methods are what report this edit's success, or its failure
 * text and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyStoreBiz extends HttpBiz {
    public interface OnLoginListener {
        void onCreateOk();

        void onCreateFail(String result, int what);
    }

    /**
     * Both callbacks use this one listener and skip it when it is null.
     */
    private OnLoginListener mOnLoginListener;

    public ModifyStoreBiz(OnLoginListener listener) {
        this.mOnLoginListener = listener;
    }

    /**
     * 编辑店铺
     * @param storeId 店铺ID
     * @param name 店铺名称
     * @param businessHour 营业时间
     * @param status 是否营业
     * @param description 店铺介绍
     * @param storeImage 店铺LOGO
     */
    public void request(String storeId, String name, String businessHour, int status, String description, String storeImage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            // equals is called on each string argument, so all five must be non-null, or a
            // NullPointerException is thrown before anything is sent. An empty string means the
            // field is left out.
            if (!storeId.equals("")) {
                jsonObject.put("store_id", storeId);
            }

            if (!businessHour.equals("")) {
                jsonObject.put("business_hour", businessHour);
            }

            if (!description.equals("")) {
                jsonObject.put("description", description);
            }

            if (!name.equals("")) {
                jsonObject.put("store_name", name);
            }

            if (!storeImage.equals("")) {
                jsonObject.put("store_image", storeImage);
            }

            // -1 means no status is sent, and any other int is sent, including 0. For example,
            // request("5", "", "", 0, "", "") sends key, store_id and status 0.
            if (status != -1) {
                jsonObject.put("status", status);
            }
            // The post is inside a try with an empty catch, so a JSON error sends nothing, logs
            // nothing and calls no listener.
            doPost("index.php?act=my_store&op=update_store", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mOnLoginListener != null) {
            mOnLoginListener.onCreateOk();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mOnLoginListener != null) {
            mOnLoginListener.onCreateFail(result, errorCode);
        }
    }
}
