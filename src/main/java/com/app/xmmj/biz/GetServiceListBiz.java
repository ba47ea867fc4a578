/*
 * Fetches the member's service list together with an integer flag, create_service, and passes both
 * to the listener. The reply object holds the list under service. A reply that is not a JSON
 * object becomes a failure with code 500 and the no_content_data string.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.ServiceInfo;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetServiceListBiz extends HttpBiz {
	private OnServiceListener mListener;

	public GetServiceListBiz(OnServiceListener mListener) {
		this.mListener = mListener;
	}

	public void request() {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			doPost("index.php?act=my_service&op=index", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int code) {
		if (mListener != null) {
			try {
				JSONObject jSon = new JSONObject(response);
				if (mListener != null) {

					Type msgListType = new TypeToken<List<ServiceInfo>>() {
					}.getType();

					// optString does not throw when service is absent, so only an unparseable body
					// reaches the catch.
					List<ServiceInfo> list = parseList(jSon.optString("service"), msgListType);
					// optInt gives 0 when create_service is missing or not numeric.
					mListener.onSuccess(list, jSon.optInt("create_service"));
				}
			} catch (JSONException e) {
				LogUtil.error(FindPwdVcodeBiz.class, e.getMessage());
				onFailure(App.getInstance().getString(R.string.no_content_data), 500, code);
			}
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onFail(error, code);
		}
	}

	public interface OnServiceListener {
		public void onSuccess(List<ServiceInfo> list, int isCreateService);

		public void onFail(String error, int errorCode);
	}

}
