/*
 * Pages through turnover entries for a year and month, returned as GetTurnoverBankInfo items.
 * request shows loading and posts the token, company id, year id, month id, limit and page;
 * onResponse hides loading and hands the parsed list to the listener, and onFailure hides it and
 * forwards the error text and code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.GetTurnoverBankInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTurnoverBankBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String msg, int code);

        void onSuccess(List<GetTurnoverBankInfo> list);
    }

    public GetTurnoverBankBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The year and month ids go out as strings and limit and page as ints, and either id, if null,
     * is omitted from the body by org.json.
     */
    public void request(String yearId,String monthId,int limit,int page) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", preferences.getCompanyId());
            jsonObject.put("year_id", yearId);
            jsonObject.put("month_id", monthId);
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            doOInPost("Api/Customer/getTurnoverBankList", jsonObject);
        }
        catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        // With no listener, the reply is neither parsed nor delivered.
        if (mListener != null) {
            List<GetTurnoverBankInfo> list = parseList(response,
                    new TypeToken<ArrayList<GetTurnoverBankInfo>>() {
                    }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        isShowLoading(false);
        // requestCode is not consulted, because this class issues only one request type.
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }
}
