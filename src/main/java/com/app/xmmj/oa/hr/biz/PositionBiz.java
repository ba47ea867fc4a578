/*
 * Posts an arrive value for one record id to Api/Resume/arrivePosition. The loading indicator is
 * shown while the request is out and is cleared on either outcome before the listener is told the
 * result.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PositionBiz extends HttpBiz {
    private OnListener mListener;

    public PositionBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The value in resume_id goes out under the key "id", not "resume_id"; arrive is sent as the
     * given int with no range check.
     */
    public void request(String resume_id,int arrive){
        isShowLoading(true);
        JSONObject jsonObject=new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences=DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())){
                jsonObject.put("key",sharedPreferences.getCurrentTokenInfo());
            }
            jsonObject.put("id",resume_id);
            jsonObject.put("arrive",arrive);
            doOInPost("Api/Resume/arrivePosition",jsonObject);
        }catch (JSONException e ){

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        isShowLoading(false);
        // The response content is ignored; the listener learns only that the call succeeded.
        if(mListener!=null){
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        isShowLoading(false);
        if(mListener!=null){
            mListener.onFail(message, errorCode);
        }
    }

    /**
     * onFail receives the HttpBiz message and error code unchanged.
     */
    public interface OnListener{
        void onSuccess();
        void onFail(String message, int state);
    }
}
