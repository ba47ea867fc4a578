/*
 * Asks whether a store has a business activity and returns it as a BusinessActivitiesBean. request
 * posts the token and store id to the is-activity path. onResponse parses the reply and calls
 * onListSuccess only when parsing yields a non-null bean, and failures go to onListFail.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.BusinessActivitiesBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopIsActivityBiz extends HttpBiz {
    public MyShopIsActivityBiz(OnIsActivityListListener listener) {
        super();
        this.mListener = listener;
    }

    private OnIsActivityListListener mListener;

    public void request(String store_id) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jo.put("store_id", store_id);
            doOInPost("Store/MyStore/isActivity", jo);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            BusinessActivitiesBean bean = parse(response, BusinessActivitiesBean.class);
            // A null bean from parse produces no callback, so the caller sees neither success nor
            // failure for that reply.
            if (bean != null) {
                mListener.onListSuccess(bean);
            }
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onListFail(response, errorCode);
        }
    }

    public interface OnIsActivityListListener {
        public void onListSuccess(BusinessActivitiesBean bean);

        public void onListFail(String errorMsg, int errCode);

    }
}
