/*
 * Fetches one page of customers for a given member from Api/Customer/getMemberCustomerList and
 * passes the parsed CrmIndexListBean list to the listener. The caller drives paging through page
 * and limit. Each call builds a new body from the stored token, company id and the given filters.
 * Whichever callback the base class invokes turns off the loading indicator that request turned
 * on, before the listener is checked.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.CrmIndexListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据业务员查看客户列表
 *
 */

public class MemberCustomerListBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<CrmIndexListBean> data);

        void onFail(String msg, int state);
    }

    public MemberCustomerListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * page, limit and type go into the body as JSON numbers, while member_id stays a string. A
     * null member_id leaves that key out, because put with a null value removes the mapping.
     */
    public void request(int page, int limit, String member_id, int type) {
        isShowLoading(true);
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences spf = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spf.getCurrentTokenInfo())) {
                object.put("key", spf.getCurrentTokenInfo());
            }

            object.put("company_id", spf.getCompanyId());
            object.put("limit", limit);
            object.put("page", page);
            object.put("member_id", member_id);
            object.put("type", type);

            doOInPost("Api/Customer/getMemberCustomerList", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        isShowLoading(false);
        // The loader is hidden before this check, so the indicator does not stay up when no
        // listener is attached.
        if (null != mListener) {
            List<CrmIndexListBean> list = parseList(data, new TypeToken<ArrayList<CrmIndexListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        isShowLoading(false);
        if (null != mListener) {
            mListener.onFail(data, errorCode);
        }
    }

}
