/*
 * Loads the list of uploaders for the current company from Api/Archive/getUploaderList through
 * doOInPost. The reply is returned as a list of OAUploaderBean entries.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAUploaderBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：上传人
 */
public class OAUploaderListBiz extends HttpBiz {

    public interface OnCallbackListener {
        /**
         * 成功回调
         */
        public void onSuccess(List<OAUploaderBean> beans);

        /**
         * 失败回调
         */
        public void onFailure(String tips, int ret);
    }

    private OnCallbackListener listener;

    public OAUploaderListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * The body always asks for page 0 with limit set to the string 500. key and company_id are
     * added only when the stored values are non-empty.
     */
    public void request(int pageIndex) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            params.put("limit", "500");
            params.put("page", 0);

            doOInPost("Api/Archive/getUploaderList", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (listener != null) {
            // The raw reply is written to the error log before parsing.
            Log.e("OAUploaderListBiz", json);
            // The reply is parsed as a list without first checking whether it starts with [.
            List<OAUploaderBean> list = parseList(json, new TypeToken<List<OAUploaderBean>>() {}.getType());
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String json, int errorCode, int requestCode) {
        // The failure text and code are passed through to the listener.
        if (listener != null) {
            listener.onFailure(json, errorCode);
        }
    }
}
