/*
 * Lists nearby institutions and organisations. nearbyOffice posts to City/Nearby/institution and
 * nearbyGroup posts to City/Nearby/orgnization. Each sends only the token, the coordinates and the
 * page number, with no page size, rand_num or filters. Both share onResponse, which extracts
 * "store_list" from the JSON object and parses it as NearbyCompanyBean items. Either call reports
 * through the same listener, so callers must track which one they started.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.NearbyCompanyBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取附近机构信息
 * 
 */
public class GetNearbyOfficeListBiz extends HttpBiz {
	/**
	 * 回调接口
	 */
	public interface OnGetNearbyPersonListListener {
		/**
		 * 失败
		 */
		void onNearbyListFail(String desc, int code);

		/**
		 * 成功
		 */
		void onNearbyListSuccess(List<NearbyCompanyBean> processList);
	}
	private OnGetNearbyPersonListListener mListener;

	public GetNearbyOfficeListBiz(OnGetNearbyPersonListListener listener) {
		mListener = listener;
	}
	/**
	 * 附近机构
	 */
	public void nearbyOffice(int pageNum,String latitude,String longitude) {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key",
					DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			reqParams.put("latitude", latitude);
			reqParams.put("longitude", longitude);
			reqParams.put("pagenum", pageNum);
			doOInPost("City/Nearby/institution", reqParams);
		} catch (JSONException e) {

		}
	}

	/**
	 * 附近社群
	 */
	public void nearbyGroup(int pageNum,String latitude,String longitude) {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key",
					DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			reqParams.put("latitude", latitude);
			reqParams.put("longitude", longitude);
			reqParams.put("pagenum", pageNum);
			// This request is identical to nearbyOffice apart from the endpoint path.
			doOInPost("City/Nearby/orgnization", reqParams);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			try {
				JSONObject obj = new JSONObject(response);
				// A missing store_list yields an empty string from optString, which is handed to
				// parseList as is.
				String stroeListStr = obj.optString("store_list");
				List<NearbyCompanyBean> newsBeanList = parseList(stroeListStr,
						new TypeToken<List<NearbyCompanyBean>>() {
						}.getType());
				mListener.onNearbyListSuccess(newsBeanList);
			} catch (JSONException e) {
				// Reached when the body is not a JSON object. The message and requestCode go to
				// onNearbyListFail, unlike onFailure, which passes errorCode.
				e.printStackTrace();
				mListener.onNearbyListFail(e.getMessage(), requestCode);
			}
		}
	}

	@Override
	public void onFailure(String response, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onNearbyListFail(response, errorCode);
		}
	}

}
