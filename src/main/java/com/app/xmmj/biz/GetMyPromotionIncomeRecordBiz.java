/*
 * Fetches the current user's promotion income records. request() posts the stored token as "key"
 * to the spIncome endpoint, and the HttpBiz callbacks route the reply to the listener held since
 * construction. A successful body is turned into a list of PromotionIncomeRecord through parseList
 * and passed to onGetIncomeSuccess. Failures forward the raw response text and errorCode.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.PromotionIncomeRecord;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广收益记录
 */
public class GetMyPromotionIncomeRecordBiz extends HttpBiz {

	public interface OnGetImcomeListener {
		/**
		 * 获取推广收益记录失败
		 * 
		 * @param desc
		 * @param code
		 */
		public void onIncomeFail(String desc, int code);

		/**
		 * 获取推广收益记录
		 * 
		 * @param records
		 */
		public void onGetIncomeSuccess(List<PromotionIncomeRecord> records);
	}

	/**
	 * Set once in the constructor; when it is null, both callbacks drop the result without
	 * reporting anything.
	 */
	private OnGetImcomeListener mListener;

	public GetMyPromotionIncomeRecordBiz(OnGetImcomeListener listener) {
		mListener = listener;
	}

	public void request() {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			doOInPost("Member/Spread/spIncome", reqParams);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// The anonymous TypeToken subclass keeps the generic element type, which List.class
			// alone could not carry, so parseList receives PromotionIncomeRecord as the item type.
			List<PromotionIncomeRecord> records = parseList(response,new TypeToken<List<PromotionIncomeRecord>>() {}.getType());
			mListener.onGetIncomeSuccess(records);
		}
	}

	/**
	 * Forwards errorCode as the listener's code; requestCode is not passed on.
	 */
	@Override
	public void onFailure(String response, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onIncomeFail(response, errorCode);
		}
	}

}
