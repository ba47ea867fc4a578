/*
 * Loads the detail of one purchase business, with paging values, as a single
 * PurchaseOrderDetailBean. request turns on loading and posts the id, limit and page. onResponse
 * parses the reply into the bean and onFailure forwards the raw message and code, each only when a
 * listener is set.
 */
package com.app.xmmj.oa.purchase.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.bean.PurchaseOrderDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPurchaseOrderBusinessDetailBiz extends HttpBiz {

    private OnListener mListener;

    public GetPurchaseOrderBusinessDetailBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Callers pass page before limit, while the body puts limit first. Keys are named, so this
     * order has no effect on the request.
     */
    public void request(String id, int page, int limit) {
        this.isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            // A null or empty token leaves out "key".
            if (!TextUtils.isEmpty(mDao.getCurrentTokenInfo())) {
                jsonObject.put("key", mDao.getCurrentTokenInfo());
            }
            jsonObject.put("id", id);
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            doOInPost("Api/Supplier/getBusinessInfo", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (mListener != null) {
            // The reply is parsed as one object, not a list, so any paged entries must arrive
            // inside the detail bean.
            PurchaseOrderDetailBean bean = parse(data, PurchaseOrderDetailBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        if (mListener != null) {
            // errorCode fills the parameter the interface names requestCode.
            mListener.onFail(data, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(PurchaseOrderDetailBean bean);

        void onFail(String error, int requestCode);
    }
}
