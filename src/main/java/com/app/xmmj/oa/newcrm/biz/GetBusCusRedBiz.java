/*
 * Requests the red-dot state for businesses and customers of the current company and hands it to a
 * listener as a GetBusCusRedInfo bean. request turns on loading, leaves out the key field when the
 * stored token is null or empty, and posts the company id and isPermission through doOInPost.
 * onResponse turns loading off and maps the reply with parse. onFailure turns loading off and
 * forwards the raw reply and error code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.GetBusCusRedInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商机客户小红点
 */
public class GetBusCusRedBiz extends HttpBiz {
    public GetBusCusRedBiz(OnListener listener) {
        this.mListener = listener;
    }

    private OnListener mListener;

    public void request(String isPermission) {
        isShowLoading(true);
        JSONObject paramObject = new JSONObject();
        try {
            DaoSharedPreferences shared = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(shared.getCurrentTokenInfo())) {
                paramObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            }
            paramObject.put("company_id", shared.getCompanyId());
            // isPermission is sent as a string exactly as the caller passes it, with no
            // conversion.
            paramObject.put("is_permission", isPermission);
            doOInPost("Api/Customer/getBusCusRed", paramObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String datas, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            GetBusCusRedInfo getBusCusRedInfo = parse(datas, GetBusCusRedInfo.class);
            mListener.onSuccess(getBusCusRedInfo);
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
        void onSuccess(GetBusCusRedInfo datas);

        void onFail(String datas, int responseCode);
    }


}
