/*
 * Creates one approval-form control from an OAAddControlBean. request adds the token and company
 * id, builds a nested data object whose fields depend on bean.type, and posts it with code 1140
 * via doOAPost. onResponse reads the new control's id from the reply JSON and hands it to
 * onCreateOk. A reply that is not a JSON object only prints a stack trace, so neither listener
 * method runs.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAddControlBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAAddApproveControlBiz extends HttpBiz {
    public interface OnAddApproveListener {
        void onCreateOk(String id);

        void onCreateFail(String error, int statusCode);
    }

    private OnAddApproveListener mOnAddListener;

    public OAAddApproveControlBiz(OnAddApproveListener listener) {
        this.mOnAddListener = listener;
    }

    public void request(OAAddControlBean bean) {
        JSONObject jo = new JSONObject();
        try {
            // 认证key(必传)
            DaoSharedPreferences cache = DaoSharedPreferences.getInstance();
            String key = cache.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key)) {
                jo.put("key", key);
            }

            String company_id = cache.getCompanyId();
            if (!TextUtils.isEmpty(company_id)) {
                jo.put("company_id", company_id);
            }

            // The control fields go under the single key data, separate from the top-level token
            // and company id.
            JSONObject data = new JSONObject();

            // Each case writes its own set of fields. A type outside 1 to 6 matches no case, and
            // an empty data object is still sent.
            switch (bean.type){
                case 1:
                    data.put("type",bean.type);
                    data.put("title",bean.title);
                    data.put("prompt",bean.prompt);
                    data.put("check",bean.check);
                    break;
                // Type 2 carries the same fields as type 1 plus unit.
                case 2:
                    data.put("type",bean.type);
                    data.put("title",bean.title);
                    data.put("prompt",bean.prompt);
                    data.put("check",bean.check);
                    data.put("unit",bean.unit);
                    break;
                // Type 3 sends multi_check and an options array in place of prompt. bean.options
                // must not be null here, because size() is called on it and only JSONException is
                // caught.
                case 3:
                    data.put("type",bean.type);
                    data.put("title",bean.title);
                    data.put("multi_check",bean.multi_check);
                    data.put("check",bean.check);
                    JSONArray partsInfo = new JSONArray();
                    for (int i = 0;i<bean.options.size();i++){
                        // put(i, value) fills slot i explicitly; with i counting up from 0 the
                        // array keeps the list order, so options [a, b] become ["a","b"].
                        partsInfo.put(i,bean.options.get(i));
                    }
                    data.put("options",partsInfo);
                    break;
                // Type 4 carries date_type in place of prompt.
                case 4:
                    data.put("type",bean.type);
                    data.put("title",bean.title);
                    data.put("date_type",bean.date_type);
                    data.put("check",bean.check);
                    break;
                case 5:
                    data.put("type",bean.type);
                    data.put("title",bean.title);
                    data.put("check",bean.check);
                    break;
                // Type 6 sends only type and description, with no title or check.
                case 6:
                    data.put("type",bean.type);
                    data.put("description",bean.description);
                    break;
            }
            jo.put("data",data);

            // 发起请求
            doOAPost("1140", jo);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mOnAddListener != null) {
            try {
                JSONObject jo = new JSONObject(response);
                // optString returns an empty string when the reply has no id field, so onCreateOk
                // can receive "".
                String id = jo.optString("id");
                mOnAddListener.onCreateOk(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mOnAddListener != null) {
            mOnAddListener.onCreateFail(error, errorCode);
        }
    }
}
