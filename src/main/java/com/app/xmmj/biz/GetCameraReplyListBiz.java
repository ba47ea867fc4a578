/*
 * Loads a page of entries for one camera device from YSY/MemberLapp/Decice_infolist and delivers
 * them as a single CameraReplyListInfo object rather than a list. The body carries the token,
 * device serial, page number, a page size of 50 and a view flag of 1.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.CameraReplyListInfo;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCameraReplyListBiz extends HttpBiz {

    public interface OnListener {
        void onSuccess(CameraReplyListInfo list);

        void onFail(String error, int code);
    }

    private OnListener mListener;

    public GetCameraReplyListBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(int pageNum, String deviceSerial) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("deviceserial", deviceSerial);
            jsonObject.put("pagenum", pageNum);
            jsonObject.put("pagesize", 50);
            // view is always sent as 1; the request method offers no way to vary it.
            jsonObject.put("view", 1);

            doOInPost("YSY/MemberLapp/Decice_infolist", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The whole result is parsed as one object with parse, not as a TypeToken list.
            CameraReplyListInfo list = parse(result, CameraReplyListInfo.class);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
