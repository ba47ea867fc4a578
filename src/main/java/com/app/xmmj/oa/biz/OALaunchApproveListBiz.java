/*
 * Loads approval lists for two views, launched and informed, both paged, and reports them through
 * one OnCallbackListener. requestLaunch posts code "1134" and requestInformed posts "1136" through
 * doOAPost, each with an optional page. Both replies go to the same onResponse, which parses a
 * list of OAApproveListBean. The listener therefore cannot tell which request a result answers; a
 * caller that needs both should use separate instances.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAApproveListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OALaunchApproveListBiz extends HttpBiz {

    public interface OnCallbackListener {

        void onSuccess(List<OAApproveListBean> list);

        void onFailure(String result, int resultCode);
    }

    private OnCallbackListener listener;

    public OALaunchApproveListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 我发起的
     */
    public void requestLaunch(String page) {
        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jo.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            // company_id and page are added only when non-empty; a missing page leaves paging to
            // the server.
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jo.put("company_id", daoSharedPreferences.getCompanyId());
            }
            if(!TextUtils.isEmpty(page)){
                jo.put("page",page);
            }
            doOAPost("1134", jo);
        } catch (JSONException e) {
        }
    }

    /**
     * Builds the same body as requestLaunch, except that key is read via getCurrentTokenCode, and
     * posts code "1136".
     */
    public void requestInformed(String page) {
        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenCode())) {
                jo.put("key", daoSharedPreferences.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jo.put("company_id", daoSharedPreferences.getCompanyId());
            }
            if(!TextUtils.isEmpty(page)){
                jo.put("page",page);
            }
            doOAPost("1136", jo);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            // The whole response string is parsed as a JSON array of approvals, whichever request
            // produced it.
            List<OAApproveListBean> list = parseList(result, new TypeToken<List<OAApproveListBean>>() {
            }.getType());
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(result, errorCode);
        }
    }
}
