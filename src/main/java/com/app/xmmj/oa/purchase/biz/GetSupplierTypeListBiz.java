/*
 * Fetches one page of supplier categories for the current company and hands the parsed list, or
 * the failure, to the OnListener given at construction. It posts a JSON body through the inherited
 * HttpBiz post. A loading indicator is shown when the request starts and hidden on either reply.
 */
package com.app.xmmj.oa.purchase.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.bean.SupplierTypeBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSupplierTypeListBiz extends HttpBiz {
    private OnListener mListener;

    public GetSupplierTypeListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int limit,int page) {
        isShowLoading(true);
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            // The token is added only when non-empty, while company id, limit and page are always
            // sent.
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                object.put("key", instance.getCurrentTokenInfo());
            }
            object.put("company_id",instance.getCompanyId());
            object.put("limit",limit);
            object.put("page",page);
            doOInPost("Api/Supplier/getCustomerCategory", object);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        isShowLoading(false);
        // Without a listener the response is not parsed at all.
        if (mListener != null) {
            // An anonymous TypeToken subclass captures the generic ArrayList<SupplierTypeBean>
            // type so parseList can build a typed list from the response text.
            Type type = new TypeToken<ArrayList<SupplierTypeBean>>() {
            }.getType();
            List<SupplierTypeBean> list = parseList(result, type);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String failure, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(failure, errorCode);
        }
    }

    public interface OnListener {


        void onSuccess(List<SupplierTypeBean> list);

        void onFail(String failure, int error);
    }

}
