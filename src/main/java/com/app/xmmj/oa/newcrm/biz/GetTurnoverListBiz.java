/*
 * Requests one year's turnover entries from Api/Customer/getTurnoverList and passes the parsed
 * list to a listener supplied by the caller. The caller builds the object with its listener and
 * then calls request. The request body combines the stored login token and company id with the
 * year. The HttpBiz base class later invokes onResponse or onFailure. Each of these turns off the
 * loading indicator that request turned on.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.GetCreateMonthListInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按年份获取营业额列表
 *
 */

public class GetTurnoverListBiz extends HttpBiz {

    /**
     * Set only by the constructor and may be null. In that case the callbacks still end loading
     * but deliver nothing.
     */
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<GetCreateMonthListInfo> data);

        void onFail(String msg, int state);
    }

    public GetTurnoverListBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String year_id) {
        isShowLoading(true);
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences spf = DaoSharedPreferences.getInstance();
            // The token is added under "key" only when it is non-empty. A null or blank token
            // leaves the key out instead of sending an empty value.
            if (!TextUtils.isEmpty(spf.getCurrentTokenInfo())) {
                object.put("key", spf.getCurrentTokenInfo());
            }

            object.put("company_id", spf.getCompanyId());
            object.put("year_id", year_id);
            doOInPost("Api/Customer/getTurnoverList", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        isShowLoading(false);
        if (null != mListener) {
            // The anonymous TypeToken subclass keeps the generic ArrayList element type at
            // runtime, so parseList receives the full target type.
            List<GetCreateMonthListInfo> list = parseList(data, new TypeToken<ArrayList<GetCreateMonthListInfo>>() {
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
