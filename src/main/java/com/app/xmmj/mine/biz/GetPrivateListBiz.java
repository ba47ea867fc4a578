/*
 * Requests one page of the camera list. A successful response is parsed with the inherited parse
 * helper into a MineCameraPrivateAllBean and handed to the callback. Failures pass through as
 * error text and code.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MineCameraPrivateAllBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的 私人摄像头 列表
 */

public class GetPrivateListBiz extends HttpBiz {

    private Callback mCallback;

    public GetPrivateListBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public void request(int pagenum) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The page size is fixed at 50, so pagenum alone chooses which slice comes back; for
            // example, pagenum 2 would cover entries 51 to 100 if pages are counted from 1.
            params.put("pagesize", 50);
            params.put("pagenum", pagenum);
            params.put("type", 2);//1我的，2他人
            doOInPost("YSY/MemberLapp/Mine_list", params);
        } catch (JSONException e) {
        }
    }

    public interface Callback {
        void onSuccess(MineCameraPrivateAllBean bean);

        void onFailure(String error, int id);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (null != mCallback) {
            MineCameraPrivateAllBean bean = parse(result, MineCameraPrivateAllBean.class);
            mCallback.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (null != mCallback) {
            mCallback.onFailure(error, errorCode);
        }
    }
}
