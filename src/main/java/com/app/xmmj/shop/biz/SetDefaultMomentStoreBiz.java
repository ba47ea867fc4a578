/*
 * Posts the current token, work_type and the optional work_id and work_in_moments to
 * "Communication/Meminfo/workInMomentsSet". The OnListener receives onSuccess for any response, or
 * onFail with the server message and code.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SetDefaultMomentStoreBiz extends HttpBiz
{
    private OnListener mListener;
    public SetDefaultMomentStoreBiz(OnListener l)
    {
        mListener = l;
    }


    public void request(String work_id, int work_type, String work_in_moments)
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            if (!TextUtils.isEmpty(work_id))
                params.put("work_id", work_id);
            // Always sent, converted to a string, so work_type 2 goes out as "2".
            params.put("work_type", work_type + "");
            if (!TextUtils.isEmpty(work_in_moments))
                params.put("work_in_moments", work_in_moments);
            doOInPost("Communication/Meminfo/workInMomentsSet", params);
        } catch (JSONException e)
        {
        }
    }

    /**
     * The response body is ignored; any response is reported as success.
     */
    @Override
    public void onResponse(String response, int requestCode)
    {
        if (mListener != null)
        {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode)
    {
        if (mListener != null)
        {
            mListener.onFail(errorMsg, errorCode);
        }
    }

    public interface OnListener
    {
        public void onSuccess();

        public void onFail(String msg, int errorCode);
    }
}
