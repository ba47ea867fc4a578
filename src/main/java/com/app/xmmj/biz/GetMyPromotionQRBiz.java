/*
 * Loads the promotion QR code URL and its list of rules. request() posts the stored token to the
 * Spread index endpoint. onResponse reads "qrurl" and "spread_rule" from the JSON object and cuts
 * the rule string into a list before calling onSuccess. Transport failures reach onFail with
 * errorCode, while a body that is not a JSON object reaches onFail with the exception message and
 * requestCode instead.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码
 */
public class GetMyPromotionQRBiz extends HttpBiz {

	public interface OnGetQRListener {
		/**
		 * 获取二维码失败
		 * 
		 * @param desc
		 * @param code
		 */
		public void onFail(String desc, int code);

		/**
		 * 获取二维码及推广规则
		 * 
		 */
		public void onSuccess(String url,List<String> rules);
	}

	private OnGetQRListener mListener;

	public GetMyPromotionQRBiz(OnGetQRListener listener) {
		mListener = listener;
	}

	public void request() {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			doOInPost("Member/Spread/index", reqParams);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			try {
				// A malformed response body is logged and reported to the listener as a failure.
				JSONObject obj = new JSONObject(response);
				// optString yields an empty string rather than null when "qrurl" is absent, so the
				// listener always receives a non-null URL.
				String url = obj.optString("qrurl").toString();
				String spreadRule = obj.optString("spread_rule");
				// This drops the first character and the last two, then splits on commas. For the
				// 6-character value "[a,b]x", substring(1, 4) is "a,b", which gives "a" and "b".
				// Values shorter than 3 characters give no rules. A value of exactly 3 characters
				// leaves an empty string, which split turns into one empty rule.
				String [] ruleParts = spreadRule.length() < 3 ? new String[0] : spreadRule.substring(1, spreadRule.length()-2).split(",");
				List<String> rules = new ArrayList<>();
				for (int i = 0; i < ruleParts.length; i++) {
					rules.add(ruleParts[i]);
				}
				mListener.onSuccess(url,rules);
			} catch (JSONException e) {
				e.printStackTrace();
				mListener.onFail(e.getMessage(), requestCode);
			}
		}
	}

	@Override
	public void onFailure(String response, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(response, errorCode);
		}
	}

}
