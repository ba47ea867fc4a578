/*
 * Builds the request body for submitting a filled-in approval form and posts it under code "1133",
 * reporting the result to an optional listener. The session key and company id come from
 * DaoSharedPreferences, and the form components are turned into a "data" array. Each component
 * becomes a one-entry object keyed by its id, and the shape of its value depends on the
 * component's numeric type. A success carries no payload, while a failure passes its message and
 * code through unchanged.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAApproveFormDetailsBean;
import com.app.xmmj.oa.bean.OAPictureBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveSubmitBiz extends HttpBiz {

    /**
     * Callback pair for the submit request; onSuccess gets no body because onResponse discards the
     * server's response.
     */
    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }

    /**
     * May be null, in which case both callbacks do nothing.
     */
    private OnCallbackListener listener;

    public OAApproveSubmitBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * The key, company_id, approve_id and checker_ids fields are added only when non-empty, while
     * level is sent every time. If the list is null or empty, no "data" key is added at all. A
     * non-empty list whose components all lack values still sends "data" as an empty array []. If
     * building the body throws a JSONException, nothing is posted and no listener method runs.
     */
    public void request(String approve_id, ArrayList<OAApproveFormDetailsBean.Components> list, String checker_ids, int level) {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                obj.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                obj.put("company_id", spDao.getCompanyId());
            }
            if (!TextUtils.isEmpty(approve_id)) {
                obj.put("approve_id", approve_id);
            }
            obj.put("level", level);
            if (!CollectionUtil.isEmpty(list) && list.size() > 0) {
                // Reassigned for every component; the -1 start value is never read.
                int type = -1;
                JSONArray dataArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    OAApproveFormDetailsBean.Components components = list.get(i);
                    // A null or empty type maps to -1, which reaches the default branch, so that
                    // component is left out. For example, "3" parses to 3, and "" becomes -1.
                    type = Integer.valueOf(TextUtils.isEmpty(components.type) ? "-1" : components.type);
                    switch (type) {
                        // Types 1, 2 and 4 send the result string unchanged, for example
                        // {"<id>":"text"}. A component with an empty result is left out.
                        case 1:
                        case 2:
                        case 4:
                            if (!TextUtils.isEmpty(components.result)) {
                                JSONObject data = new JSONObject();
                                data.put(components.id, components.result);
                                dataArray.put(data);
                            }
                            break;
                        // The comma-separated result becomes a JSON string array, so "a,b" gives
                        // {"<id>":["a","b"]}.
                        case 3:
                            if (!TextUtils.isEmpty(components.result)) {
                                JSONArray array = new JSONArray();
                                // String.split drops trailing empty pieces, so "a," gives ["a"]
                                // and ",," gives no pieces at all. That is why the array length is
                                // checked before adding.
                                String[] split = components.result.split(",");
                                for (String tmp : split) {
                                    array.put(tmp);
                                }
                                if (array.length() > 0) {
                                    JSONObject data = new JSONObject();
                                    data.put(components.id, array);
                                    dataArray.put(data);
                                }
                            }
                            break;
                        case 5://图片
                            // Each picture contributes only its img value, in list order.
                            if (!CollectionUtil.isEmpty(components.image) && components.image.size() > 0) {
                                JSONArray array = new JSONArray();
                                for (OAPictureBean bean : components.image) {
                                    array.put(bean.img);
                                }
                                if (array.length() > 0) {
                                    JSONObject data = new JSONObject();
                                    data.put(components.id, array);
                                    dataArray.put(data);
                                }
                            }
                            break;
                        case 6://说明
                            // Type 6 reads description rather than result.
                            if (!TextUtils.isEmpty(components.description)) {
                                JSONObject data = new JSONObject();
                                data.put(components.id, components.description);
                                dataArray.put(data);
                            }
                            break;
                        case 7://附件
                            // Each attachment becomes an object with name and url, giving
                            // {"<id>":[{"name":...,"url":...}]}.
                            if (!CollectionUtil.isEmpty(components.annex) && components.annex.size() > 0) {
                                JSONArray array = new JSONArray();
                                for (OAAnnexBean annexBean : components.annex) {
                                    JSONObject tmp = new JSONObject();
                                    tmp.put("name", annexBean.name);
                                    tmp.put("url", annexBean.url);
                                    array.put(tmp);
                                }
                                if (array.length() > 0) {
                                    JSONObject data = new JSONObject();
                                    data.put(components.id, array);
                                    dataArray.put(data);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Entries appear in list order, and skipped components leave no placeholder.
                obj.put("data", dataArray);
            }
            if (!TextUtils.isEmpty(checker_ids)) {
                obj.put("checker_ids", checker_ids);
            }
            doOAPost("1133", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Success needs no parsing because the listener only learns that the call completed.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * requestCode is dropped, since this class issues one kind of request.
     */
    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(msg, code);
        }
    }
}
