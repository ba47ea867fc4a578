/*
 * Submits a follow-up record for a business entry, with optional image paths and attachments, and
 * reports the server's reply to a listener. request copies its scalar arguments into a JSON body
 * and adds the pics and files arrays only when their lists have items. It then posts the body
 * through doOInPost. onResponse and onFailure pass the raw reply, or the reply and its error code,
 * to the listener from the constructor.
 */
package com.app.xmmj.oa.newcrm.biz;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnexBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewCRMFollowupBiz extends HttpBiz {

    public AddNewCRMFollowupBiz(OnListener listener) {
        this.mListener = listener;
    }


    private OnListener mListener;

    public void request(String businessId, String content, int classId,
                        int followStatus, String followTime, String nextTime,
                        List<String> zoomImagePathList, List<OAAnnexBean> annexList
    ) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("key",
                    DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            paramObject.put("business_id", businessId);
            paramObject.put("content", content);
            // classId and followStatus go in as JSON numbers, while followTime and nextTime are
            // sent as the strings the caller gives.
            paramObject.put("class_id", classId);
            paramObject.put("follow_status", followStatus);
            paramObject.put("follow_time", followTime);
            paramObject.put("next_time", nextTime);
            // Each path becomes one string element of pics, in list order, so two paths give
            // "pics":["a.jpg","b.jpg"]. When CollectionUtil reports the list empty, the pics key
            // is left out instead of being sent as an empty array.
            if (!CollectionUtil.isEmpty(zoomImagePathList) && zoomImagePathList.size() > 0) {
                JSONArray pics = new JSONArray();
                for (int j = 0; j < zoomImagePathList.size(); j++) {
                    pics.put(zoomImagePathList.get(j));
                }
                paramObject.put("pics", pics);
            }

            if (!CollectionUtil.isEmpty(annexList) && annexList.size() > 0) {
                JSONArray files = new JSONArray();
                // Each attachment becomes an object holding only its name and url fields. One
                // attachment therefore gives "files":[{"name":...,"url":...}], and an empty list
                // leaves out the files key.
                for (int j = 0; j < annexList.size(); j++) {
                    JSONObject fileObject = new JSONObject();
                    fileObject.put("name", annexList.get(j).name);
                    fileObject.put("url", annexList.get(j).url);
                    files.put(fileObject);
                }
                paramObject.put("files", files);
            }

            doOInPost("Api/Customer/addBusinessFollow", paramObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String datas, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(datas);
        }
    }

    @Override
    public void onFailure(String datas, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(datas, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String datas);

        void onFail(String datas, int responseCode);
    }


}
