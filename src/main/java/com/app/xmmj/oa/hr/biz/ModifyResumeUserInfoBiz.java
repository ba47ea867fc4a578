/*
 * Saves edits to a resume's personal details, picture paths and attached files in one request, and
 * passes the raw response string to a listener. requestmodify builds the JSON body with the stored
 * token and always includes both a pics array and a files array, each empty when its list is null
 * or empty. onResponse and onFailure clear the loading state and call the listener when one is
 * set.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnexBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyResumeUserInfoBiz extends HttpBiz {
    private OnListener mListener;

    public ModifyResumeUserInfoBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The seven text fields are put exactly as given, with no checks; a null value leaves that key
     * out of the org.json body.
     */
    public void requestmodify(String resume_id, String birth_date, String year_work, String strength, String job_status, String national, String marital_status,List<String> picpath,List<OAAnnexBean> fileslist){
        JSONObject jsonObject=new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences=DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())){
                jsonObject.put("key",sharedPreferences.getCurrentTokenInfo());
            }
            jsonObject.put("resume_id",resume_id);
            jsonObject.put("birth_date",birth_date);
            jsonObject.put("year_work",year_work);
            jsonObject.put("strength",strength);
            jsonObject.put("job_status",job_status);
            jsonObject.put("national",national);
            jsonObject.put("marital_status",marital_status);

            // Fallback so the body always carries a pics key: a null or empty picpath is sent as
            // [].
            JSONArray emptyPicsJson=new JSONArray();

            if(!CollectionUtil.isEmpty(picpath)&&picpath.size()>0){
                JSONArray picsJson=new JSONArray();
                // Each path goes in as a plain string, in list order, so the server gets the
                // pictures in the caller's order.
                for(int i=0;i<picpath.size();i++){
                    picsJson.put(picpath.get(i));
                }
                jsonObject.put("pics",picsJson);
            }else{
                jsonObject.put("pics",emptyPicsJson);
            }

            // Created before the check so both branches can send it; with no attachments it stays
            // [].
            JSONArray filesJson=new JSONArray();
            if(!CollectionUtil.isEmpty(fileslist)&&fileslist.size()>0){
                // Each OAAnnexBean becomes an object with name, url and size read straight from
                // its fields; a file list of two gives a files array of two objects.
                for (int j=0;j<fileslist.size();j++){
                    JSONObject fileJson=new JSONObject();
                    fileJson.put("name",fileslist.get(j).name);
                    fileJson.put("url",fileslist.get(j).url);
                    fileJson.put("size",fileslist.get(j).size);
                    filesJson.put(fileJson);
                }
                jsonObject.put("files",filesJson);
            }else{
                // Same key as the branch above, so files is present in every request that gets
                // this far.
                jsonObject.put("files",filesJson);
            }
            doOInPost("Api/Resume/editPersonalInformation",jsonObject);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The raw json is passed through unparsed; reading it is up to the listener.
            mListener.onSuccess(json);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String activityInfo);

        void onFail(String message, int state);
    }
}
