/*
 * Updates a store's goods category on the server. request adds the category id, store id and name
 * only when each is non-empty, always adds the token, then posts. The reply body is ignored, and
 * the listener hears only of success, or gets the failure text and code.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyGoodsTypeBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyGoodsTypeBiz(OnModifyListener listener) {
        this.mListener = listener;
    }

    /**
     * Empty or null arguments are left out rather than sent blank. For example, request("", "12",
     * "Shoes") sends only store_id, gc_name and key.
     */
    public void request(String typeId, String storeId, String typeName) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(typeId)) {
                jsonObject.put("gc_id", typeId);
            }
            if (!TextUtils.isEmpty(storeId)) {
                jsonObject.put("store_id", storeId);
            }
            if (!TextUtils.isEmpty(typeName)) {
                jsonObject.put("gc_name", typeName);
            }
            jsonObject.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            // Only a log line is written here, and the post below still goes out.
            LogUtil.error(ModifyGoodsTypeBiz.class, e.getMessage());
        }
        doOInPost("Store/MyStoreGoods/updateGoodsClass", jsonObject);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result string is discarded, so nothing from the reply body reaches the listener.
            mListener.onModifyInfoSuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyInfoFail(result, errorCode);
        }
    }

    public interface OnModifyListener {
        void onModifyInfoSuccess();
        void onModifyInfoFail(String result, int what);
    }

}
