/*
 * Fetches one page of borrow categories. request posts the stored token and company id with the
 * caller's limit and page through doOInPost to Api/Financial/getBorrowCategoryList. onResponse
 * turns the reply into a list of GetBorrowCategoryListBean via parseList and hands it to
 * OnListener.onSuccess. onFailure forwards the message and error code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.GetBorrowCategoryListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceAddBorrowGategoryRecordBiz extends HttpBiz {

    private OnListener mListener;

    public FinanceAddBorrowGategoryRecordBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * limit and page are sent as JSON numbers, so request(20, 3) adds "limit":20 and "page":3.
     * company_id is put without an emptiness check, so a null stored id drops that key.
     */
    public void request(int limit, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            doOInPost("Api/Financial/getBorrowCategoryList", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps List<GetBorrowCategoryListBean> intact at
            // runtime for parseList. Parsing happens only when a listener is set.
            Type type = new TypeToken<List<GetBorrowCategoryListBean>>() {
            }.getType();
            List<GetBorrowCategoryListBean> list = parseList(response, type);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }

    public interface OnListener {

        void onSuccess(List<GetBorrowCategoryListBean> list);

        /**
         * The int passed in is onFailure's errorCode.
         */
        void onFail(String response, int requestCode);
    }
}
