/*
 * Searches member business records by keyword, one page at a time, and returns them as
 * MemberBusinessInfo items. request turns on the loading indicator and posts the token, company
 * id, limit, page, keyword and permission flag; the overridden callbacks turn it off and give the
 * listener either the parsed list or the failure text and code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.MemberBusinessInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMemberBusinessBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String msg, int code);

        void onSuccess(List<MemberBusinessInfo> list);
    }

    public GetMemberBusinessBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * ispermission travels as a string and keyword as given, and a null keyword is dropped from
     * the body by org.json rather than sent as empty.
     */
    public void request(String keyword, int limit, int page, String ispermission) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", preferences.getCompanyId());
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            jsonObject.put("keyword", keyword);
            jsonObject.put("is_permission", ispermission);
            doOInPost("Api/Customer/getMemberBusiness", jsonObject);
        }
        catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        // With no listener, the reply is discarded unparsed.
        if (mListener != null) {
            List<MemberBusinessInfo> list = parseList(response,
                    new TypeToken<ArrayList<MemberBusinessInfo>>() {
                    }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        // The raw response string is forwarded as the failure message.
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }
}
