/*
 * Records a stock change for one material by posting its id, change type, quantity, recipient and
 * remark, with the token, to the stock-change endpoint. The raw result or the error goes straight
 * to the listener, with no loading indicator involved.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物料出入库
 */
public class WareHouseAddOrDeleteGoodsBiz extends HttpBiz {

    private OnListener mListener;

    public WareHouseAddOrDeleteGoodsBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * @param id        物料ID
     * @param type      变化类型
     * @param num       数量
     * @param recipient 领料人
     * @param remark    备注
     */
    public void request(String id, String type, String num, String recipient, String remark) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Every field is put without a check. Empty strings reach the endpoint unchanged, and
            // null values are dropped from the body by JSONObject.put.
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // 登录凭证
            jsonObject.put("key", dao.getCurrentTokenInfo());
            // 物料ID
            jsonObject.put("id", id);
            // 变化类型
            jsonObject.put("type", type);
            // 数量
            jsonObject.put("num", num);
            // 领料人
            jsonObject.put("recipient", recipient);
            // 备注
            jsonObject.put("remark", remark);
            doOInPost("Api/Material/changeStock", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String resultJson, int requestCode) {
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
