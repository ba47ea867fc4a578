/*
 * Fetches a page of a member's business entries. request shows loading and posts the token,
 * company id, a fixed page size, the page and the member id; onResponse hides loading, parses the
 * whole reply as CrmCutomerDetailBean and gives the listener only its business list, while
 * onFailure forwards the error text and code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOAMyBusinessListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String msg, int code);

        void onSuccess(List<CrmCutomerDetailBean.BusinessListBean> list);
    }

    public GetOAMyBusinessListBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    public void request(int page, String memberId) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", preferences.getCompanyId());
            // The page size is fixed at 30 here, so callers choose only the page.
            jsonObject.put("limit", 30);
            jsonObject.put("page", page);
            // A null memberId is left out of the body, since org.json removes keys whose value is
            // null.
            jsonObject.put("member_id", memberId);
            doOInPost("Api/Customer/getMyBusinessList", jsonObject);
        }
        catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            CrmCutomerDetailBean crmCutomerDetailBean = parse(response,CrmCutomerDetailBean.class);
            // The listener receives only getBusiness_list, and the rest of the parsed object is
            // not passed on.
            mListener.onSuccess(crmCutomerDetailBean.getBusiness_list());
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }
}
