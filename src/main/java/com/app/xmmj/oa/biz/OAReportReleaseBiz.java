/*
 * Publishes a new work report and reports success or failure to the listener. request packs the
 * stored token, the stored company id and any non-empty title, content, receiver ids and notice
 * ids into a JSON body. It adds the images as a string array and the attachments as name/url
 * objects, then posts it with doOAPost. The body matches the one for an edit except that it
 * carries no report id.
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
 * @description 发布工作报告
 */
public class OAReportReleaseBiz extends HttpBiz {
    /*******************************内部接口 *********************************/
    public interface OnCallbackListener {
        void onSuccess();// 成功

        void onFailure(String failureMsg, int displayType);// 失败
    }

    /*******************************私有属性或变量 *********************************/
    private OnCallbackListener listener;

    /*******************************公有方法 *********************************/
    public OAReportReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Every argument is optional. A null or empty string, or an empty list, leaves its key out of
     * the body instead of sending an empty value.
     */
    public void request(String title, String content,
                        String receiveIds, String noticeIds, List<String> images, List<OAAnnexBean> attachs) {
        JSONObject jsonObj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObj.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                jsonObj.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(title)) {
                jsonObj.put("title", title);
            }

            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }

            // The receiver ids and notice ids are passed through as single strings exactly as
            // given by the caller.
            if (!TextUtils.isEmpty(receiveIds)) {
                jsonObj.put("receive_ids", receiveIds);
            }
            if (!TextUtils.isEmpty(noticeIds)) {
                jsonObj.put("notice_ids", noticeIds);
            }
            // The images are copied in list order into a JSON array under "image". For example, a
            // list of three URLs yields a three-element array.
            if (!CollectionUtil.isEmpty(images) && images.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < images.size(); i++) {
                    jsonArray.put(images.get(i));
                }
                jsonObj.put("image", jsonArray);
            }
            // Only the name and url of each attachment are sent, as one object per attachment, and
            // they keep the list order.
            if (!CollectionUtil.isEmpty(attachs) && attachs.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < attachs.size(); i++) {
                   JSONObject jsonObj_child=new JSONObject();
                    jsonObj_child.put("name",attachs.get(i).name);
                    jsonObj_child.put("url",attachs.get(i).url);
                    jsonArray.put(jsonObj_child);
                }
                jsonObj.put("attach", jsonArray);
            }
            // A JSONException from any put jumps past this line, so no request is sent and neither
            // callback fires.
            doOAPost("1080", jsonObj);
        } catch (JSONException e) {
        }

    }

    /*******************************回调 *********************************/

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The response body is ignored, and success carries no data.
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String failureMsg, int errorCode, int requestCode) {
        if (listener != null) {
            // errorCode is forwarded as the listener's displayType, and requestCode is discarded.
            listener.onFailure(failureMsg, errorCode);
        }
    }
}
