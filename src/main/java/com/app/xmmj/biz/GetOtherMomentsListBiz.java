/*
 * Loads one page of another member's moments together with that member's profile. request() posts
 * the token, member_id and page number. onResponse splits the reply object into its moment array
 * and member object and passes both to the listener in a single call.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.Member;
import com.app.xmmj.bean.Moments;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOtherMomentsListBiz extends HttpBiz {
	private OnGetOtherListener mListener;

	public GetOtherMomentsListBiz(OnGetOtherListener mListener) {
		this.mListener = mListener;
	}

	public void request(String member_id, int pagenum) {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			params.put("member_id", member_id);
			params.put("pagenum", pagenum);
			doOInPost("Communication/Moments/otherMoments", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int code) {
		try {
			// The JSON object is built before the listener check, so a malformed reply is only
			// printed by printStackTrace and neither listener method is called.
			JSONObject json = new JSONObject(response);
			if (mListener != null) {
				Type lsType = new TypeToken<List<Moments>>() {
				}.getType();
				// optString does not throw when moment or member is missing, so those cases reach
				// the parsers rather than the catch.
				List<Moments> lists = parseList(json.optString("moment"), lsType);
				Member member = parse(json.optString("member"), Member.class);
				mListener.onSuccess(lists, member);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onFail(error, code);
		}
	}

	public interface OnGetOtherListener {
		public void onSuccess(List<Moments> lists, Member member);

		public void onFail(String error, int errorCode);
	}

}
