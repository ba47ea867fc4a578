/*
 * Requests a page of nearby members around a latitude and longitude and hands the parsed list to a
 * listener. Callers use either nearbyPerson overload: the short one fills in defaults and
 * delegates to the long one, which builds the JSON body and posts it. The overridden response
 * callbacks then send either a parsed List<NearbyPerson> or the error text and code to the single
 * listener given at construction.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.NearbyPerson;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbyPersonListBiz extends HttpBiz {
	private OnGetNearbyPersonListListener mListener;

	public GetNearbyPersonListBiz(OnGetNearbyPersonListListener mListener) {
		this.mListener = mListener;
	}

	public void nearbyPerson(int pageNum, String latitude, String longitude, String time_type, String distance_type,
			int randNum, int gender) {
		// Defaults are page size 20 and age_type 0. For example, nearbyPerson(1, lat, lng, t, d,
		// 0, 1) becomes a 20-per-page request for gender 1 with no rand_num.
		nearbyPerson(pageNum, 20, latitude, longitude, time_type, distance_type, randNum, gender, 0);
	}

	public void nearbyPerson(int pageNum, int pageSize, String latitude, String longitude, String time_type,
			String distance_type, int randNum, int gender, int age_type) {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			params.put("latitude", latitude);
			params.put("longitude", longitude);
			params.put("pagenum", pageNum);
			params.put("pagesize", pageSize);
			params.put("time_type", time_type);
			params.put("distance_type", distance_type);
			params.put("gender", gender);
			// rand_num is sent only when randNum is positive, so 0 or a negative value leaves the
			// key out of the body.
			if (randNum > 0) {
				params.put("rand_num", randNum);
			}
			params.put("age_type", age_type);
			doOInPost("Communication/Index/nearbyMember", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int code) {
		if (mListener != null) {
			// The anonymous TypeToken subclass keeps the generic List<NearbyPerson> type at
			// runtime, which erasure would otherwise lose.
			Type lsType = new TypeToken<List<NearbyPerson>>() {
			}.getType();
			List<NearbyPerson> lists = parseList(response, lsType);
			mListener.onNearbyListSuccess(lists);
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onNearbyListFail(error, code);
		}
	}

	public interface OnGetNearbyPersonListListener {
		public void onNearbyListSuccess(List<NearbyPerson> lists);

		public void onNearbyListFail(String error, int errorCode);
	}

}
