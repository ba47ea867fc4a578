/*
 * Publishes a new task. request gathers the text fields, people ids, time range, picture strings
 * and attachment entries into one JSON body and posts it with code 1060. The inherited response
 * hooks then report success or failure to the listener, with no data on success.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnexBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：发布任务
 */
public class OATaskReleaseBiz extends HttpBiz {

    public interface OnCallbackListener {
        /**
         * 成功回调
         */
        public void onSuccess();

        /**
         * 失败回调
         */
        public void onFailure(String tips, int ret);
    }

    private OnCallbackListener listener;

    public OATaskReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Every string field is optional, and empty values are simply omitted, so required-field
     * checks happen on the server. partinIds is sent as a single string and is not split here.
     */
    public void request(String title, String content, String chargerId, String checkerId, String partinIds,
                        String startTime, String endTime, List<String> pics,List<OAAnnexBean> attachs) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }
            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }
            if (!TextUtils.isEmpty(chargerId)) {
                params.put("charger_id", chargerId);
            }
            if (!TextUtils.isEmpty(checkerId)) {
                params.put("checker_id", checkerId);
            }
            if (!TextUtils.isEmpty(partinIds)) {
                params.put("partin_ids", partinIds);
            }
            if (!TextUtils.isEmpty(startTime)) {
                params.put("start_time", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                params.put("end_time", endTime);
            }
            // When the list has entries, pic becomes a JSON array of its strings in list order;
            // for example, two entries a and b give ["a","b"].
            if(!CollectionUtil.isEmpty(pics)){
                if (pics.size() > 0) {
                    JSONArray picArr = new JSONArray();
                    for (int i = 0; i < pics.size(); i++) {
                        picArr.put(pics.get(i));
                    }
                    params.put("pic", picArr);
                }
            }
            // Each OAAnnexBean contributes an object holding only its name and url, so no other
            // bean fields are sent. The array keeps the list order.
            if(!CollectionUtil.isEmpty(attachs) && attachs.size() > 0){
                JSONArray attsArr = new JSONArray();
                for (int i = 0; i < attachs.size(); i++) {
                    JSONObject anObj = new JSONObject();
                    anObj.put("name",attachs.get(i).name);
                    anObj.put("url",attachs.get(i).url);
                    attsArr.put(anObj);
                }
                params.put("attach", attsArr);
            }
            doOAPost("1060", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String json, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(json, errorCode);
        }
    }
}
