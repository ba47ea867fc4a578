/*
 * Loads the detail of one company news item and passes the parsed CityCompanyNewsDetailBean to the
 * listener; token and company id come from stored preferences, only the item id from the caller.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.CityCompanyNewsDetailBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 单个新闻详情获取
 */
public class CityCommpanyNewsDetailBiz extends HttpBiz {

    public interface OnEventsListener {
        void onEventsSuccess(CityCompanyNewsDetailBean bean);
        void onFailure(String info, int flag);
    }

    private OnEventsListener listener;

    public CityCommpanyNewsDetailBiz(OnEventsListener listener) {
        this.listener = listener;
    }

    /**
     * Each field is added only when non-empty, so a user without a token sends no key and an empty
     * id sends no id key, rather than blank values.
     */
    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                object.put("key", preferences.getCurrentTokenInfo());
            }
            // The company is read from preferences, not passed in, so the detail is fetched for
            // the currently stored company.
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                object.put("company_id", preferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                object.put("id", id);
            }
            doOInPost("Company/Store/newsDetail", object);
        } catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String info, int requestCode) {
        if (listener != null) {
            CityCompanyNewsDetailBean result = parse(info,CityCompanyNewsDetailBean.class);
            listener.onEventsSuccess(result);
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(info, errorCode);
        }
    }
}
