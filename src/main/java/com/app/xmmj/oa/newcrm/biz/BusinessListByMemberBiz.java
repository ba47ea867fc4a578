/*
 * Fetches one page of business entries, filtered by member, type and a year, month and day
 * selection, and hands them to a listener as parsed beans. request turns on the loading state,
 * builds the JSON body and posts it through doOInPost. onResponse turns loading off and converts
 * the reply into a list of BusinessListByMemberInfo with parseList before calling the listener.
 * onFailure turns loading off and passes on the raw reply and error code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.BusinessListByMemberInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商机列表
 */
public class BusinessListByMemberBiz extends HttpBiz {

    public BusinessListByMemberBiz(OnListener listener) {
        this.mListener = listener;
    }

    private OnListener mListener;

    public void request(int type, String trackerId,
                        int page, int limit,
                        String yearId, String monthId, String dayId
    ) {
        isShowLoading(true);
        JSONObject paramObject = new JSONObject();
        try {
            DaoSharedPreferences shared = DaoSharedPreferences.getInstance();
            // TextUtils.isEmpty treats a null token and an empty one the same way, so in both
            // cases the key field is left out of the body rather than sent blank.
            if (!TextUtils.isEmpty(shared.getCurrentTokenInfo())) {
                paramObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            }
            paramObject.put("company_id", shared.getCompanyId());
            paramObject.put("limit", limit);
            paramObject.put("page", page);
            paramObject.put("type", type);
            paramObject.put("tracker_id", trackerId);
            paramObject.put("year_id", yearId);
            paramObject.put("month_id", monthId);
            paramObject.put("day_id", dayId);
            doOInPost("Api/Customer/getBusinessListByMember", paramObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String datas, int requestCode) {
        // Loading is cleared before the null-listener check, so the indicator turned on in request
        // is switched off even when no listener is set.
        isShowLoading(false);
        if (mListener != null) {
            List<BusinessListByMemberInfo> businessListByMemberInfo = parseList(datas, new TypeToken<ArrayList<BusinessListByMemberInfo>>() {
            }.getType());
            mListener.onSuccess(businessListByMemberInfo);
        }
    }

    @Override
    public void onFailure(String datas, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(datas, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<BusinessListByMemberInfo> datas);

        void onFail(String datas, int responseCode);
    }

}
