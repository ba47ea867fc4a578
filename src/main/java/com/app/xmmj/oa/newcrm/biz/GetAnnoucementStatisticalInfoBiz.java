/*
 * Fetches announcement statistics for a type and a year selection and delivers them to a listener
 * as one OAAnnoucementStatisticalBean. request turns on loading, builds the body and posts it
 * through doOAPost, not the doOInPost that the other requests here use. onResponse turns loading
 * off and maps the reply with parse. onFailure turns loading off and forwards the raw reply and
 * error code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.OAAnnoucementStatisticalBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告统计信息
 */
public class GetAnnoucementStatisticalInfoBiz extends HttpBiz {
    public GetAnnoucementStatisticalInfoBiz(OnListener listener) {
        this.mListener = listener;
    }

    private OnListener mListener;

    public void request(int type, String id) {
        isShowLoading(true);
        JSONObject paramObject = new JSONObject();
        try {
            DaoSharedPreferences shared = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(shared.getCurrentTokenInfo())) {
                paramObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            }
            paramObject.put("company_id", shared.getCompanyId());
            paramObject.put("type", type);
            // The id argument is sent under year_id, not under id.
            paramObject.put("year_id", id);
            // doOAPost receives the string "1059" here, where the other requests pass an endpoint
            // path.
            doOAPost("1059", paramObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String datas, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            OAAnnoucementStatisticalBean annoucementStatisticalBean = parse(datas,OAAnnoucementStatisticalBean.class);
            mListener.onSuccess(annoucementStatisticalBean);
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
        void onSuccess(OAAnnoucementStatisticalBean datas);

        void onFail(String datas, int responseCode);
    }

}
