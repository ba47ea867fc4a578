/*
 * Asks the server for the fill-card count for a given year and month and returns the parsed
 * FillCardNumBean through a single callback. The body holds the stored token and company id when
 * present, the year, and the month under the key mouth.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.FillCardNumBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补卡数量
 */

public class OAAttendanceGetFillCardNumBiz extends HttpBiz {

	/**
	 * On failure the error is reported to the callback's onFailure.
	 */
	private Callback mCallback;

	public interface Callback{
		public void onSuccess(FillCardNumBean bean);
		public void onFailure(String json, int type);
	}

	public OAAttendanceGetFillCardNumBiz(Callback callback) {
		mCallback = callback;
	}
	/**
	 *  获取补卡次数
	 * @param year 年
	 * @param month 月
	 */
	public void getFillCardNum(int year,int month) {
		JSONObject jsonObject = new JSONObject();
		try {
			DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
			
			if(!TextUtils.isEmpty(preferences.getCurrentTokenInfo())){
				jsonObject.put("key", preferences.getCurrentTokenInfo());
			}

			if(!TextUtils.isEmpty(preferences.getCompanyId())){
				jsonObject.put("company_id", preferences.getCompanyId());
			}

			// year and month are sent as numbers with no range check, so a month of 0 or 13 is
			// posted unchanged.
			jsonObject.put("year", year);
			
			jsonObject.put("mouth", month);
			
			doOInPost("Api/Attendance/getFillCardNum", jsonObject);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String json, int requestCode) {
		if(mCallback!=null){
			// When no callback was given, the reply is dropped without being parsed.
			FillCardNumBean bean = parse(json, FillCardNumBean.class);
			mCallback.onSuccess(bean);
		}
	}
	
	/**
	 * Failures are passed on to the caller's callback.
	 */
	@Override
	public void onFailure(String json, int errorCode,int requestCode) {
		if(mCallback!=null){
			mCallback.onFailure(json, errorCode);
		}
	}
}
