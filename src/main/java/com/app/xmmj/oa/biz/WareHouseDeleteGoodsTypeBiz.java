/*
 * Deletes a category from a warehouse by posting the depot id and category id with the stored
 * token. It passes the raw result or the error straight to the listener.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除仓库分类
 */
public class WareHouseDeleteGoodsTypeBiz extends HttpBiz {

    private OnListener mListener;

    public WareHouseDeleteGoodsTypeBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * @param depotId 仓库ID
     * @param id      分类ID
     */
    public void request(String depotId, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Neither id is checked, so a blank id is still sent as "" and a null one is dropped
            // from the body by put.
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // 登录凭证
            jsonObject.put("key", dao.getCurrentTokenInfo());
            // 仓库ID
            jsonObject.put("depot_id", depotId);
            // 分类ID
            jsonObject.put("id", id);
            doOInPost("Api/Material/deleteCategory", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String resultJson, int requestCode) {
        // The response is forwarded whole; nothing here confirms the category was actually
        // removed.
        if (mListener != null) {
            mListener.onSuccess(resultJson);
        }
    }

    @Override
    public void onFailure(String errMsg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(errMsg, errorCode);
        }
    }

    public interface OnListener {

        void onSuccess(String ret);

        void onFail(String msg, int ret);

    }

}
