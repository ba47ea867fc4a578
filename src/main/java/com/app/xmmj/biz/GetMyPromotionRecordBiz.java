/*
 * Requests the user's promotion records from the spRec endpoint and hands the parsed
 * PromotionRecord list to the listener. The token goes as "key" and the limit is fixed at 50.
 * "page" is added only for a positive pageNum, so 0 or a negative number sends no page field.
 * Transport failures pass the raw text and errorCode to onFail.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.PromotionRecord;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyPromotionRecordBiz extends HttpBiz {

	public interface OnGetQRListener {
		/**
		 * 获取推广记录失败
		 * 
		 * @param desc
		 * @param code
		 */
		public void onFail(String desc, int code);

		/**
		 * 获取推广记录
		 * 
		 */
		public void onSuccess(List<PromotionRecord> records);
	}

	private OnGetQRListener mListener;

	public GetMyPromotionRecordBiz(OnGetQRListener listener) {
		mListener = listener;
	}

	public void request(int pageNum,int pageSize) {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			reqParams.put("limit", 50);
			if(pageNum>0){
				reqParams.put("page", pageNum);
			}
			doOInPost("Member/Spread/spRec", reqParams);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// The records are parsed straight from the whole response body. No wrapper field is
			// read first, and the TypeToken carries the PromotionRecord element type.
			List<PromotionRecord> records = parseList(response,new TypeToken<List<PromotionRecord>>() {}.getType());
			mListener.onSuccess(records);
		}
	}

	/**
	 * errorCode, not requestCode, becomes the listener's code.
	 */
	@Override
	public void onFailure(String response, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(response, errorCode);
		}
	}

}
