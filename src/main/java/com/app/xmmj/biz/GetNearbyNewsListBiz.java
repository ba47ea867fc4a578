/*
 * Fetches nearby news for a position from City/Nearby/news, with a page size of 20. nearbyNews
 * posts the token, coordinates and page number, adding rand_num only when it is positive.
 * onResponse reads the "store_list" field of the reply and parses it as NearbyNewsBean items for
 * onNearbyListSuccess. Both non-JSON bodies and transport failures end at onNearbyListFail, with
 * requestCode and errorCode respectively as the code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.NearbyNewsBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取附近资讯列表
 *
 */
public class GetNearbyNewsListBiz extends HttpBiz {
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
		void onNearbyListSuccess(List<NearbyNewsBean> processList);
	}

	private OnGetNearbyPersonListListener mListener;

	public GetNearbyNewsListBiz(OnGetNearbyPersonListListener listener) {
		mListener = listener;
	}
	/**
	 * 附近资讯
	 */
	public void nearbyNews(int pageNum, String latitude, String longitude, int randNum) {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			reqParams.put("latitude",latitude);
			reqParams.put("longitude", longitude);
			reqParams.put("pagenum",pageNum);
			// The page size is fixed at 20 here; callers can choose only the page number.
			reqParams.put("pagesize", 20);
			// randNum 0 or below leaves rand_num out of the request entirely.
			if (randNum > 0) {
				reqParams.put("rand_num", randNum);
			}
			doOInPost("City/Nearby/news", reqParams);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			try {
				JSONObject obj = new JSONObject(response);
				// The news items sit under "store_list", the same key the company and office lists
				// use. A missing key passes an empty string to parseList.
				String storeListStr = obj.optString("store_list");
				List<NearbyNewsBean> nearbyNewsBeanList = parseList(storeListStr,
						new TypeToken<List<NearbyNewsBean>>() {
						}.getType());
				mListener.onNearbyListSuccess(nearbyNewsBeanList);
			} catch (JSONException e) {
				e.printStackTrace();
				// Reached when the body is not a JSON object; requestCode, not an errorCode,
				// becomes the listener's code.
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
