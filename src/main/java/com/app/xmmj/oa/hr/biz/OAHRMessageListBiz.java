/*
 * Fetches one page of HR messages for the stored company and parses the reply into a list of
 * OAHRMessageBean. The token and company id both come from DaoSharedPreferences and are left out
 * when empty, so callers supply only the paging values. No loading indicator is used, and the
 * listener gets either the typed list or the failure message and code.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.OAHRMessageBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAHRMessageListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAHRMessageListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(int pageNum, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", sharedPreferences.getCurrentTokenInfo());
            }
            // The company comes from saved preferences rather than from the caller, so switching
            // companies in preferences changes what this returns.
            if (!TextUtils.isEmpty(sharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", sharedPreferences.getCompanyId());
            }
            jsonObject.put("pagesize", pageSize);
            // pageNum is sent unchanged, with no offset, unlike the member branch in
            // GetSendResumeListBiz.
            jsonObject.put("pagenum", pageNum);
            doOInPost("Api/Resume/getRedMessageList", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if(listener != null){
            // The anonymous TypeToken subclass keeps the List<OAHRMessageBean> element type that
            // erasure would otherwise drop, so parseList can build typed beans instead of generic
            // maps.
            Type type = new TypeToken<List<OAHRMessageBean>>() {}.getType();
            // Parsing happens only when a listener is set.
            List<OAHRMessageBean> mList = parseList(json,type);
            listener.onSuccess(mList);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if(listener != null){
            listener.onFailure(message,errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAHRMessageBean> mList);
        void onFailure(String message,int state);
    }
}
