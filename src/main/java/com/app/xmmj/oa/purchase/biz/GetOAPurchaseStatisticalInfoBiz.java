/*
 * Fetches purchase statistics for one type and year and delivers them as a parsed
 * PurchaseStatisticalInfoBean. request switches the loading indicator on and posts the body.
 * onResponse and onFailure both switch it off before notifying the listener. The parsed bean also
 * supplies the nested rank-row type that the leader list request reuses.
 */
package com.app.xmmj.oa.purchase.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.bean.PurchaseStatisticalInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOAPurchaseStatisticalInfoBiz extends HttpBiz {

    private OnListener mListener;

    public GetOAPurchaseStatisticalInfoBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(int type, String year_id) {
        // Loading is turned on here and turned off in both callbacks, so the two sides form a
        // pair.
        this.isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            // TextUtils.isEmpty is true for both null and "". In either case the body has no "key"
            // at all, rather than an empty one.
            if (!TextUtils.isEmpty(mDao.getCurrentTokenInfo())) {
                jsonObject.put("key", mDao.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", mDao.getCompanyId());
            jsonObject.put("type", type);
            jsonObject.put("year_id", year_id);
            doOInPost("Api/Supplier/getStatisticInfo", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        // The indicator is cleared before the listener check, so it is hidden even when no
        // listener is set.
        this.isShowLoading(false);
        if (mListener != null) {
            // Parsing happens only when someone is listening. The bean is passed on as returned by
            // the inherited parse helper.
            PurchaseStatisticalInfoBean bean = parse(data, PurchaseStatisticalInfoBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        this.isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(data, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(PurchaseStatisticalInfoBean bean);
        void onFail(String error, int requestCode);
    }
}
