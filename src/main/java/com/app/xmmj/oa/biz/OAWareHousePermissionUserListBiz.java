/*
 * Fetches one warehouse record's details, including its permission members. request posts the
 * stored token, company id and record id to /Api/Material/getDepotInfo through doOInPost.
 * onResponse parses the reply into an OAWareHouseDetailInfoBean for the listener, and onFailure
 * forwards the error text and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAWareHouseDetailInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAWareHousePermissionUserListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAWareHousePermissionUserListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 获取仓库详情（含权限人员）
     */

    public void request(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());

            // An empty id leaves the key out of the body.
            if (!TextUtils.isEmpty(id))
                jsonObject.put("id", id);

            doOInPost("/Api/Material/getDepotInfo", jsonObject);

        } catch (JSONException ignored) {

        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // Parsing happens only when a listener is present, so an instance without one does no
            // work when a reply arrives.
            OAWareHouseDetailInfoBean oaWareHouseListBean = parse(response, OAWareHouseDetailInfoBean.class);
            listener.onSuccess(oaWareHouseListBean);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (listener != null)
            listener.onFailure(error, code);
    }

    public interface OnCallbackListener {
        void onSuccess(OAWareHouseDetailInfoBean oaWareHouseListBean);
        void onFailure(String error, int errorCode);
    }
}
