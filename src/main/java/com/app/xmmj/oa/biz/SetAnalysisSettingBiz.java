/*
 * Saves the company's analysis switches by posting them, with the token and company id, to the
 * analysis-switch endpoint. Only non-empty switch values are sent, so a caller can pass some
 * switches and leave out the others. The loading indicator is shown before the post and hidden in
 * either callback. The callback then hands the raw result, or the error message and code, to the
 * listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAnalysisSettingBiz extends HttpBiz {

    private OnListener listener;

    public SetAnalysisSettingBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * @param customer    客户数据统计
     * @param purchase    进销存数据统计
     * @param education   培训数据统计
     * @param manageDaily 日常管理统计
     * @param baseDaily   公司基础日常管理统计
     */
    public void request(String customer, String purchase, String education,
                        String manageDaily, String baseDaily) {
        // Shown here and hidden in onResponse or onFailure, so the indicator is cleared only once
        // the post reaches one of those callbacks.
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // 登录凭证
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObject.put("key", dao.getCurrentTokenInfo());
            }
            // 公司id
            jsonObject.put("company_id", dao.getCompanyId());
            // TextUtils.isEmpty treats null and "" alike. Passing either for a switch leaves its
            // field out of the body, while any other text, even a blank space, is sent.
            if (!TextUtils.isEmpty(customer)) {
                // 客户数据统计
                jsonObject.put("customer", customer);
            }
            if (!TextUtils.isEmpty(purchase)) {
                // 进销存数据统计
                jsonObject.put("purchase", purchase);
            }
            if (!TextUtils.isEmpty(education)) {
                // 培训数据统计
                jsonObject.put("education", education);
            }
            if (!TextUtils.isEmpty(manageDaily)) {
                // 日常管理数据统计
                jsonObject.put("manage_daily", manageDaily);
            }
            if (!TextUtils.isEmpty(baseDaily)) {
                // 公司基础日常管理统计
                jsonObject.put("base_daily", baseDaily);
            }
            doOInPost("Api/Analysis/setAnalysisSwitch", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String resultJson, int requestCode) {
        isShowLoading(false);
        if (listener != null) {
            // The raw response string is handed over unparsed; reading it is up to the listener.
            listener.onSuccess(resultJson);
        }
    }

    @Override
    public void onFailure(String errMsg, int errorCode, int requestCode) {
        isShowLoading(false);
        if (listener != null) {
            listener.onFail(errMsg, errorCode);
        }
    }

    public interface OnListener {

        void onSuccess(String ret);

        void onFail(String msg, int ret);

    }

}
