/*
 * Loads a page of interview applicant records, optionally narrowed to one news item, and hands
 * them to a listener. request writes the token, the optional company_id and news_id, and the
 * paging and is_add values. It posts them to the path "Company/MyStore/getInterviewMemberList"
 * through doOInPost rather than the numbered doOAPost. The reply body is parsed as a list of
 * PeopleRecordListBean.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.PeopleRecordListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取面试学员档案列表
 */
public class GetRecordListBiz extends HttpBiz{

    public interface OnListener{
        void onSuccess(List<PeopleRecordListBean> mList);
        void onFail(String msg,int ret_code);
    }

    private OnListener mListener;

    public GetRecordListBiz(OnListener listener){
        mListener=listener;
    }


    /**
     * company_id and news_id are left out of the body when null or empty. pagenum, pagesize and
     * is_add are always sent as given, with no range check.
     */
    public void  request(String company_id, String news_id, int is_add, int pagenum,int pagesize){
        JSONObject json= new JSONObject();
        try{
            DaoSharedPreferences mSharedPreferences = DaoSharedPreferences.getInstance();

            // The token is sent even when empty; only the two id fields are conditional.
            json.put("key",mSharedPreferences.getCurrentTokenInfo());
            if(!TextUtils.isEmpty(company_id)){
                json.put("company_id",company_id);
            }
            if(!TextUtils.isEmpty(news_id)){
                json.put("news_id",news_id);
            }

            json.put("pagesize",pagesize);
            json.put("pagenum",pagenum);
            json.put("is_add",is_add);

            doOInPost("Company/MyStore/getInterviewMemberList",json);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String s, int requestCode) {
        if (mListener!=null){
            // The whole body is parsed as the record list; no count or paging data is read from
            // the reply.
            List<PeopleRecordListBean> mList = parseList(s,new TypeToken<List<PeopleRecordListBean>>(){}.getType());
            mListener.onSuccess(mList);
        }
    }

    @Override
    public void onFailure(String s, int errorCode, int requestCode) {
        if (mListener!=null){
            mListener.onFail(s,errorCode);
        }
    }

}
